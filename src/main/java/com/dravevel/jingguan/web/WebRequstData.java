/*
 * Static helpers that send GET requests through the xUtils http client to several statistics
 * endpoints. Each helper adds its own arguments plus the fixed Constant.VCODE, then hands the
 * caller's cache callback straight to x.http().get, so results arrive asynchronously through that
 * callback. Three methods carry JavascriptInterface annotations; getData only logs what it
 * receives.
 */
package com.dravevel.jingguan.web;

import android.webkit.JavascriptInterface;

import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.utils.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WebRequstData {




    @JavascriptInterface
    public static void getData(String str) {
        // Logs the raw string as an error-level entry; nothing else is done with it.
        LogUtils.error(str);
    }
    /**
     * 按月请求实时数据
     */
    @JavascriptInterface
    public static void digitalScene(String time,String type, Callback.CacheCallback<String> callback){
        // Every request here is built the same way: a URL from Constant, then the caller's values,
        // then vcode.
        RequestParams params = new RequestParams(Constant.REAL_TIME_URL);
        params.addBodyParameter("time",time);
        params.addBodyParameter("type",type);
        params.addBodyParameter("vcode",Constant.VCODE);
        // The params are logged before sending, so the full request can be traced.
        LogUtils.e("WebReauestData","按月请求的接口-->"+params);
        x.http().get(params, callback);
    }


    /**
     * 复合度
     */
    @JavascriptInterface
    public static void digitalFuhedu(String time, String type, Callback.CacheCallback<String> callback){
        RequestParams params = new RequestParams(Constant.FUHE_DU);
        params.addBodyParameter("time", time);
        params.addBodyParameter("type", type);
        params.addBodyParameter("vcode", Constant.VCODE);
        x.http().get(params, callback);
    }

    /**
     * 投诉建议统计
     */
    public static void countComplaints(String year,Callback.CacheCallback<String> callback){
        RequestParams params = new RequestParams(Constant.ADVICE_HTML_URL);
        params.addBodyParameter("year",year);
        params.addBodyParameter("vcode",Constant.VCODE);
        LogUtils.e("投诉建议中的网页部分——投诉建议统计-->"+params);
        x.http().get(params, callback);
    }


    /**
     * 巡游管理界面统计
     */
    public static void countEleAn(String id, Callback.CacheCallback<String> callback){
        // Only the id and vcode are sent, with no time argument.
        RequestParams params = new RequestParams(Constant.COUNT_ELE_AN_HTML_URL);
        params.addBodyParameter("id",id);
        params.addBodyParameter("vcode",Constant.VCODE);
        x.http().get(params, callback);



    }


    /**
     * param eventTime 请求时间 1、根据eventTime请求公告事件内容；
     * param taskTime 请求时间 2、根据taskTime请求该时间下巡查任务内容；
     */
    public static void countEleEventAndTask(String eventTime, String taskTime, Callback.CacheCallback<String> callback){
        // Both times go out in a single request and come back through one callback.
        RequestParams params = new RequestParams(Constant.COUNT_ELE_EVENT_TASK_HTML_URL);
        params.addBodyParameter("eventTime",eventTime);
        params.addBodyParameter("taskTime",taskTime);
        params.addBodyParameter("vcode",Constant.VCODE);
        x.http().get(params, callback);

    }


}
