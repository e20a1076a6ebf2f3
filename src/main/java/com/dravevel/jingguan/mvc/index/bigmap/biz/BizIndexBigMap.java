/*
 * Loads the points for the index page map with a plain GET and reports the outcome to an
 * OnIndexBigmapListener. The response's "datas" array is turned into IndexMapBean objects built
 * from name, longitude, latitude and status, and the list is passed to loginSuccess. A parse
 * error, a failed request or no network connection leads to loginFailed instead.
 */
package com.dravevel.jingguan.mvc.index.bigmap.biz;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.entity.IndexMapBean;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.mvc.index.bigmap.pre.OnIndexBigmapListener;
import com.dravevel.jingguan.utils.NetworkUtils;
import com.dravevel.jingguan.utils.ToastUtils;

import java.util.ArrayList;

public class BizIndexBigMap implements IBizIndexBigMap {


    @Override
    public void getMapData(final OnIndexBigmapListener onIndexBigmapListener) {

        if (NetworkUtils.isConnected()) {

            // Sent with null parameters, so the URL constant alone selects the data.
            XutilsHttp.getInstance().get(Constant.IndexMapUrl, null, new XutilsHttp.XCallBack() {
                @Override
                public void onResponse(String result) {

                    // A new list is built for each response, so the listener receives a fresh list
                    // each time.
                    ArrayList<IndexMapBean> mMapBeanList = new ArrayList<>();

                    try {
                        JSONObject object = JSONObject.parseObject(result);

                        JSONArray jsonArray = object.getJSONArray("datas");

                        for (int i = 0; i < jsonArray.size(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            IndexMapBean indexMapBean = new IndexMapBean(jsonObject.getString("name")
                                    , jsonObject.getString("longitude")
                                    , jsonObject.getString("latitude"), jsonObject.getString("status"));

                            mMapBeanList.add(indexMapBean);
                        }

                        // Called inside the try block, so an exception thrown by the listener's
                        // own loginSuccess is caught too and leads to loginFailed.
                        onIndexBigmapListener.loginSuccess(mMapBeanList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onIndexBigmapListener.loginFailed();
                    }
                }

                @Override
                public void onFail(String result) {

                    onIndexBigmapListener.loginFailed();
                }
            });
        } else {

            // Offline, the failure callback runs first and the toast is shown after it.
            onIndexBigmapListener.loginFailed();
            ToastUtils.showLongToast("请检查网络");
        }

    }
}
