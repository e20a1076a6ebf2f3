/*
 * Builds and sends requests through xUtils. Every public method first calls initData, which logs
 * the URL and replaces the single static params object. The method then adds its fields and passes
 * params, with the caller's CacheCallback, to x.http().get or post. Because all methods share that
 * one static field, each method must keep the order initData, add fields, send. Most calls attach
 * Constant.VCODE, while queryContact and noticeList read vcode from SpFile instead.
 */
package com.dravevel.jingguan.http;

import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.SpFile;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RequestData {
    /**
     * Shared by every method and overwritten on each initData call, so it holds only the most
     * recently started request's parameters.
     */
    private static RequestParams params;


    /**
     * Must run before any addBodyParameter call in a method; otherwise those fields would land on
     * the previous request's object.
     */
    private static void initData(String url) {
        LogUtils.e("请求的网络地址-->" + url);
        params = new RequestParams(url);
    }


    public static void getAdviceTotalList(Callback.CacheCallback<String> callback) {
        initData(Constant.IndexAdviceTotalNumUrl);
        params.addBodyParameter("vcode", Constant.VCODE);
        x.http().get(params, callback);
    }


    /**
     * The credentials go out by POST rather than GET, and the log line here shows only the URL.
     */
    public static void login(String account, String password,
                             Callback.CacheCallback<String> callback) {

        initData(Constant.LOGIN_URL);
        params.addBodyParameter("account", account);
        params.addBodyParameter("password", password);
        LogUtils.e("ReauestData", "登陆网址--->" + Constant.LOGIN_URL);
        x.http().post(params, callback);
    }

    /**
     * Sends a user id and a phone number; savePhone takes the same id and phone plus a code.
     */
    public static void sendSMS(String id, String phone,
                               Callback.CacheCallback<String> callback) {

        initData(Constant.SEND_SMS_URL);
        params.addBodyParameter("id", id);
        params.addBodyParameter("phone", phone);
        x.http().get(params, callback);
    }

    public static void savePhone(String code, String id, String phone,
                                 Callback.CacheCallback<String> callback) {
        initData(Constant.SAVE_PHONE_URL);
        params.addBodyParameter("code", code);
        params.addBodyParameter("id", id);
        params.addBodyParameter("phone", phone);
        x.http().get(params, callback);
    }

    /**
     * 获取通讯录
     *
     * @param callback
     */
    public static void getContactList(Callback.CacheCallback<String> callback) {
        // Uses the same address and vcode as MyOkhttpUtils.getAddressBook, but here the caller's
        // callback handles the body instead of it being stored in SpFile.
        initData(Constant.CONTACT_URL);
        params.addBodyParameter("vcode", Constant.VCODE);
        x.http().get(params, callback);
    }

    /**
     * 查询联系人
     *
     * @param type     0:查询类型按手机号
     * @param content  查询的关键字
     * @param callback
     */
    public static void queryContact(int type, String content, Callback.CacheCallback<String> callback) {
        initData(Constant.QUERY_CONTACT_HQC);

        // Any type other than 0 searches by name, so 1 and negative values behave alike; for 0 the
        // keyword goes under id.
        if (type == 0) {
            //1.手机号
            params.addBodyParameter("id", content);
        } else {
            //2.姓名
            params.addBodyParameter("name", content);
        }
        // vcode comes from SpFile here rather than from Constant.VCODE, so it reflects whatever
        // was stored under vcode.
        params.addBodyParameter("vcode", SpFile.getString("vcode"));
        x.http().get(params, callback);
    }

    /**
     * 修改密码
     *
     * @param id              用户ID
     * @param oldPassword     当前密码
     * @param newPassword     新密码
     * @param confirmPassword 确认密码
     * @param callback
     */
    public static void updatePwd(String id, String oldPassword,
                                 String newPassword, String confirmPassword, Callback.CacheCallback<String> callback) {
        // All three password fields are sent as given, with no check that the new and confirm
        // values match. Like login, this request is a POST.
        initData(Constant.UPDATE_PWD_URL);
        params.addBodyParameter("id", id);
        params.addBodyParameter("oldPassword", oldPassword);
        params.addBodyParameter("newPassword", newPassword);
        params.addBodyParameter("confirmPassword", confirmPassword);
        x.http().post(params, callback);
    }

    /**
     * 值班管理
     *
     * @param callback
     */
    public static void dutyManage(String dateTime, Callback.CacheCallback<String> callback) {
        // dateTime is forwarded untouched, so its format must be what the server expects.
        initData(Constant.MANAGEMENT_URL);
        params.addBodyParameter("dateTime", dateTime);
        params.addBodyParameter("vcode", Constant.VCODE);
        x.http().get(params, callback);
    }

    /**
     * 获取我的签到数据
     *
     * @param id
     * @param callback
     */
    public static void mySignList(String id, Callback.CacheCallback<String> callback) {
        // Sends the user id under id, whereas myWantSign sends its person id under
        // dutypersonnelId.
        initData(Constant.MY_SIGN_LIST_URL);
        params.addBodyParameter("id", id);
        params.addBodyParameter("vcode", Constant.VCODE);
        x.http().get(params, callback);
    }

    /**
     * 我要签到
     *
     * @param dutypersonnelId
     * @param inspectionId
     * @param callback
     */
    public static void myWantSign(String dutypersonnelId, String inspectionId, Callback.CacheCallback<String> callback) {
        // Sends the same two ids as MapUtils.getMineQianyaoMap, through xUtils instead of a map.
        initData(Constant.WANT_SIGN_URL);
        params.addBodyParameter("dutypersonnelId", dutypersonnelId);
        params.addBodyParameter("inspectionId", inspectionId);
        params.addBodyParameter("vcode", Constant.VCODE);
        x.http().get(params, callback);
    }

    /**
     * 景区签到点
     *
     * @param callback
     */
    public static void SignLocationList(Callback.CacheCallback<String> callback) {
        initData(Constant.SIGN_LOCATION_URL);
        params.addBodyParameter("vcode", Constant.VCODE);
        x.http().get(params, callback);
    }

    /**
     * 签到列表
     *
     * @param callback
     */
    public static void signList(Callback.CacheCallback<String> callback) {
        initData(Constant.SIGN_LIST_URL);
        params.addBodyParameter("vcode", Constant.VCODE);
        x.http().get(params, callback);
    }

    /**
     * 查询签到点
     *
     * @param name
     * @param callback
     */
    public static void searchSign(String name, Callback.CacheCallback<String> callback) {
        initData(Constant.SEARCH_SIGN_URL);
        params.addBodyParameter("name", name);
        params.addBodyParameter("vcode", Constant.VCODE);
        x.http().get(params, callback);
        // This log runs after the request is handed off, and params still refers to this request
        // unless another method has run initData since.
        LogUtils.e("签到页面地址", params);
    }

    /**
     * 消息页面的未读数量统计
     *
     * @param id         用户id
     * @param permission 用户权限
     * @param callback
     */
    public static void messageNoNum(String id, String permission, Callback.CacheCallback<String> callback) {
        // Uses the same endpoint and fields as MyOkhttpUtils.getIndexRedData, but the vcode here
        // is always Constant.VCODE.
        initData(Constant.MESSAGE_NO_NUM_URL);
        params.addBodyParameter("id", id);
        params.addBodyParameter("permission", permission);
        params.addBodyParameter("vcode", Constant.VCODE);
        x.http().get(params, callback);
    }

    /**
     * 根据登录id 查询对应的通知列表
     *
     * @param callback
     */
    public static void noticeList(Callback.CacheCallback<String> callback) {
        initData(Constant.NOTICE_HQC);
        // Both dutypersonnelId and vcode are read from SpFile at call time, so they must already
        // be stored there. platform is fixed to APP.
        params.addBodyParameter("dutypersonnelId", SpFile.getString("id"));
        params.addBodyParameter("platform", "APP");
        params.addBodyParameter("vcode", SpFile.getString("vcode"));
        x.http().get(params, callback);
    }

    /**
     * 消息页面通知的详情
     *
     * @param dutypersonnelId 用户id
     * @param noticeId        通知的id
     * @param callback
     */
    public static void noticeDtails(String dutypersonnelId,
                                    String noticeId, Callback.CacheCallback<String> callback) {
        // The caller passes the user id here, while noticeList reads it from SpFile itself.
        initData(Constant.NOTICE_DETAIL_URL);
        params.addBodyParameter("dutypersonnelId", dutypersonnelId);
        params.addBodyParameter("noticeId", noticeId);
        params.addBodyParameter("vcode", Constant.VCODE);
        x.http().get(params, callback);
    }

    /**
     * 消息页面的投诉建议的列表
     *
     * @param dutypersonnelId 用户id
     * @param callback
     */
    public static void complaintList(String dutypersonnelId, Callback.CacheCallback<String> callback) {

        initData(Constant.COMPLAINT_LIST_URL);
        params.addBodyParameter("dutypersonnelId", dutypersonnelId);
        params.addBodyParameter("vcode", Constant.VCODE);
        LogUtils.e("Requestdata", "我的消息页面投诉建议地址" + params);
        x.http().get(params, callback);
    }

    /**
     * 我的消息电子巡更列表
     *
     * @param dutypersonnelId
     * @param permission
     * @param callback
     */
    public static void electList(String dutypersonnelId, String permission, Callback.CacheCallback<String> callback) {
        // Adds permission alongside the duty person id, unlike electToday, which sends only that
        // id and vcode.
        initData(Constant.ELECT_LIST_URL);
        params.addBodyParameter("dutypersonnelId", dutypersonnelId);
        params.addBodyParameter("permission", permission);
        params.addBodyParameter("vcode", Constant.VCODE);
        x.http().get(params, callback);
    }

    /**
     * 消息电子巡更的今日巡查的列表
     *
     * @param dutypersonnelId 用户id
     * @param callback
     */
    public static void electToday(String dutypersonnelId, Callback.CacheCallback<String> callback) {
        initData(Constant.ELECE_TODAY_URL);
        params.addBodyParameter("dutypersonnelId", dutypersonnelId);
        params.addBodyParameter("vcode", Constant.VCODE);
        LogUtils.e("RequestData", "我的消息电子巡更请求网址-->" + params);
        x.http().get(params, callback);
    }

    /**
     * 消息电子巡更的今日巡查的详情的列表
     *
     * @param dutypersonnelId
     * @param inspectionTaskId
     * @param callback
     */
    public static void electTodayDetails(String dutypersonnelId,
                                         String inspectionTaskId, Callback.CacheCallback<String> callback) {
        // Adds inspectionTaskId to electToday's dutypersonnelId and vcode, on its own endpoint.
        initData(Constant.ELECT_TODAY_DETAIL_URL);
        params.addBodyParameter("dutypersonnelId", dutypersonnelId);
        params.addBodyParameter("inspectionTaskId", inspectionTaskId);
        params.addBodyParameter("vcode", Constant.VCODE);
        x.http().get(params, callback);
    }

    /**
     * 检查版本
     */
    public static void checkVersion(String version, Callback.CacheCallback<String> callback) {
        // Uses a fixed address instead of a Constant URL, with fixed AppId, Method, token and
        // AppType values. Only VersionCode varies, and it is taken from the caller's version
        // string.
        initData("http://app.vendor.example/appserives/Services.aspx");
        params.addBodyParameter("AppId", "YOUR_APP_ID");
        params.addBodyParameter("Method", "AppVersion");
        params.addBodyParameter("token", "YOUR_TOKEN");
        params.addBodyParameter("AppType", "1");
        params.addBodyParameter("VersionCode", version);
        x.http().get(params, callback);
    }


}
