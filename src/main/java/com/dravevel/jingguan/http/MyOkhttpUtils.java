/*
 * Sends GET requests through OkHttpUtils and forwards each StringCallback event to an
 * OnRequestListener. Screens therefore see the start, a failure, a success with the raw response
 * body, and the finish without touching the library's types. onBefore and onAfter are relayed
 * after the superclass call, and onError drops the exception. The endpoint URLs come from
 * Constant. getAddressBook alone stores its result instead of calling back.
 */
package com.dravevel.jingguan.http;

import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class MyOkhttpUtils {


    /**
     * The vcode comes from the caller, not from Constant.VCODE, so each caller decides which code
     * to send. The listener must be non-null because every callback dereferences it.
     */
    public static void getIndexRedData(String id, String permission, String vcode, final OnRequestListener listener) {
        OkHttpUtils
                .get()
                .url(Constant.MESSAGE_NO_NUM_URL)
                .addParams("id",id)
                .addParams("permission",permission)
                .addParams("vcode",vcode)
                .build()
                .execute(new StringCallback() {
                    // The int id in these overrides is the library's request id; inside the
                    // callback it hides the String id argument.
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
                        // Only the fact of failure reaches the listener; the Call and Exception
                        // stay here.
                        listener.onFaile();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is passed as an unparsed String, so JSON parsing and any error
                        // codes inside a successful response are the listener's job.
                        listener.onSuccess(response);
                    }
                });
    }

    /**
     * Uses the same parameters and callback wiring as getIndexRedData, aimed at
     * Constant.IndexLunUrl.
     */
    public static void getIndexLun(String id, String permission, String vcode, final OnRequestListener listener) {
        OkHttpUtils
                .get()
                .url(Constant.IndexLunUrl)
                .addParams("id",id)
                .addParams("permission",permission)
                .addParams("vcode",vcode)
                .build()
                .execute(new StringCallback() {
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
     * 首页景区管理
     * @param listener
     */
    public static void getIndexJingQu(final OnRequestListener listener) {
        // Sends no query parameters at all, not even vcode.
        OkHttpUtils
                .get()
                .url(Constant.IndexJingQuGuanLi)
                .build()
                .execute(new StringCallback() {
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


    /***
     * 首页天气
     * */
    public static void getIndexWeatherUrl(String region, final OnRequestListener listener) {

        // Only the region is sent, as in MapUtils.getWeatherMap.
        OkHttpUtils
                .get()
                .url(Constant.IndexWeatherUrl)
                .addParams("region",region)
                .build()
                .execute(new StringCallback() {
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
                    // The weather body is delivered raw; turning it into a WeatherBean is up to
                    // the listener.
                    listener.onSuccess(response);
                }
            });
    }

    /***
     * 首地图页面的url
     * */
    public static void getIndexMapUrl(final OnRequestListener listener) {
        // Fetches the map page data with no parameters, and the response string goes to the
        // listener as is.
        OkHttpUtils
                .get()
                .url(Constant.IndexMapUrl)
                .build()
                .execute(new StringCallback() {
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
     * 获取通讯录
     */
    public static void getAddressBook() {
        // There is no listener, so a caller cannot learn when the contact list arrives; it can
        // only read the list later from SpFile.
        OkHttpUtils
                .get()
                .url(Constant.CONTACT_URL)
                .addParams("vcode", Constant.VCODE)
                .build()
                .execute(new StringCallback() {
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
                        // On failure nothing is written to SpFile.
                        LogUtils.e("获取通讯录出错");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw response body is written under AddressBook with no parsing or
                        // validity check.
                        SpFile.putString("AddressBook", response);
                    }
                });
    }
}
