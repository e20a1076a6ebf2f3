/*
 * Wraps backend calls as static methods that each build one request with OkHttpUtils, add
 * parameters mostly read from SpFile, and run it asynchronously with a StringCallback. Most of
 * them forward the callback events to the given OnRequestListener: onBefore and onAfter bracket
 * the request, an error becomes onFaile with no exception detail, and the raw response text goes
 * to onSuccess unparsed. getMinePhone and getVideoList take no listener and instead store the
 * response in SpFile for later reads. The class keeps no state of its own, so the account, token,
 * region, vcode and id values must be in SpFile before the calls that read them.
 */
package com.dravevel.jingguan.project.http;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.http.OnRequestListener;
import com.dravevel.jingguan.utils.SpFile;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class ReQuestOkhttp {
    /**
     * 外派巡逻点
     */
    public static void getPetrolList(final OnRequestListener listener) {
        // A GET request with loginname taken from the stored account and token from the stored
        // token, both read at call time, so a new login takes effect on the next call.
        OkHttpUtils.get().url(Constant.WaiPetrolListUrl).addParams("loginname", SpFile.getString("account")).addParams("token", SpFile.getString("token")).build().execute(new StringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                listener.onAfter();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                listener.onBefore();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The Call and Exception are dropped here, so the listener only learns that the
                // request failed.
                listener.onFaile();
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onSuccess(response);
            }
        });
    }

    /**
     * 外派巡逻点地图标记
     */
    public static void getPetrolMapMaeker(final OnRequestListener listener) {
        // Sends the same two parameters as getPetrolList, but built with post(), so they go in the
        // request body instead of the URL.
        OkHttpUtils.post().url(Constant.WaiPetrolMapMarkerUrl).addParams("loginname", SpFile.getString("account")).addParams("token", SpFile.getString("token")).build().execute(new StringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                listener.onAfter();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                listener.onBefore();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFaile();
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onSuccess(response);
            }
        });
    }

    /**
     * 首页天气
     */
    public static void getHomePageWeather( final OnRequestListener listener) {
        // Needs only the stored region; no loginname or token is sent.
        OkHttpUtils.get().url(Constant.homePageWeather).addParams("region", SpFile.getString("region")).build().execute(new StringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                listener.onAfter();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                listener.onBefore();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFaile();
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onSuccess(response);
            }
        });

    }

    /**
     * 首页景区
     */
    public static void getHomePageScenic(final OnRequestListener listener) {
        // Sends only the stored vcode.
        OkHttpUtils.get().url(Constant.homePageScenic).addParams("vcode", SpFile.getString("vcode")).build().execute(new StringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                listener.onAfter();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                listener.onBefore();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFaile();
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onSuccess(response);
            }
        });

    }

    /**
     * 停车场情况
     */
    public static void getHomeParking(final OnRequestListener listener, String time, String vcode) {
        // Unlike the others, vcode and the date come from the caller, not SpFile; the time
        // argument is sent under the name date, and the argument order is listener, time, vcode.
        OkHttpUtils.get().url(Constant.homePageParking).addParams("vcode", vcode).addParams("date", time).build().execute(new StringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                listener.onAfter();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                listener.onBefore();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFaile();
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onSuccess(response);
            }
        });

    }

    /**
     * 首页消息角标
     */
    public static void getIndexMessageNum(final OnRequestListener listener) {
        // Sends the stored id and vcode and forwards the raw reply, which the caller must parse
        // itself.
        OkHttpUtils.get().url(Constant.homeMessageNum).addParams("id", SpFile.getString("id")).addParams("vcode", SpFile.getString("vcode")).build().execute(new StringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                listener.onAfter();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                listener.onBefore();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFaile();
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onSuccess(response);
            }
        });
    }

    /**
     * 我的--电话簿
     */
    public static void getMinePhone() {
        // With no listener, the result only reaches the app through SpFile.
        OkHttpUtils.get().url(Constant.MinePhone_HQC).addParams("id", SpFile.getString("id")).addParams("vcode", SpFile.getString("vcode")).build().execute(new StringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);

            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);

            }

            // Errors are ignored, so a failed request leaves any earlier personnelList value in
            // place.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // The whole body is stored under personnelList without checking its content, so
                // whatever arrives replaces the earlier value.
                SpFile.putString("personnelList", response);

            }
        });
    }

    /**
     * 视频列表：缓存原始响应及第一条数据的字段数
     */
    public static void getVideoList() {
        OkHttpUtils.get().url(Constant.VIDEO_LIST_HQC).addParams("vcode", SpFile.getString("vcode")).build().execute(new StringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = JSONObject.parseObject(response);
                    // getInteger returns an Integer, so a reply without code makes the unboxing
                    // throw, which the catch below absorbs.
                    int code = object.getInteger("code");
                    if (code == 0) {
                        // Only the first datas element is inspected; an empty or missing datas
                        // array throws here and leaves VideoListJsonList unchanged.
                        JSONObject jsonObject = object.getJSONArray("datas").getJSONObject(0);
                        Iterator<String> iterator = jsonObject.keySet().iterator();
                        List<String> mlist = new ArrayList<>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            mlist.add(key);
                        }
                        // Stores the key count of that first element; for example, a first item
                        // with keys name, url and id gives 3. When code is not 0, the old count
                        // stays.
                        SpFile.putInt("VideoListJsonList", mlist.size());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try, so the raw response is stored even when parsing failed
                // or code was not 0, and readers may then see a count that belongs to an older
                // response.
                SpFile.putString("VideoListJson", response);
            }
        });
    }

    /**
     * 获取指定时间段的轨迹
     */
    public static void getAmapTrack(final String id, final String startTime, final String endTime, final OnRequestListener listener) {
        // The track URL is built by appending id, a slash and startTime-endTime to GPS_TRACK_URL;
        // for example, id 12 with times 0800 and 0900 adds 12/0800-0900, while loginname and token
        // go as query parameters.
        OkHttpUtils.get().url(Constant.GPS_TRACK_URL + id + "/" + startTime + "-" + endTime).addParams("loginname", SpFile.getString("account")).addParams("token", SpFile.getString("token")).build().execute(new StringCallback() {
            @Override
            public void onAfter(int id) {
                // Within these callbacks, the int id is the library's request id and hides the
                // outer track id; the URL above was built before the callbacks run.
                super.onAfter(id);
                listener.onAfter();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                listener.onBefore();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFaile();
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onSuccess(response);
            }
        });
    }
}
