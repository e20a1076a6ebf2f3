/*
 * Shows one patrol task for today. It takes the task id from the intent's id extra and the duty
 * person id that LoginActivity stored in SpFile. It requests the task details and fills four text
 * views when the reply carries a non-empty datas.info object. The ViewAnimator starts on child 1
 * and switches to child 0 only when that data arrives, so every other outcome leaves child 1 on
 * screen. If either id is empty, no request is made, a toast shows and the screen closes.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.http.RequestData;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 今日电子巡更
 */
@ContentView(R.layout.activity_today_task)
public class TodayTaskActivity extends BaseActivity {
    @ViewInject(R.id.animator_today_task)
    private ViewAnimator animator;
    @ViewInject(R.id.tv_today_task_time)
    private TextView tvTodayTime;
    @ViewInject(R.id.tv_today_task_title)
    private TextView tvTodayTitle;
    @ViewInject(R.id.tv_today_task_route)
    private TextView tvTodayRoute;
    @ViewInject(R.id.tv_today_task_content)
    private TextView tvTodayContent;

    private String inspectionTaskId = "";
    private String dutypersonnelId = "";
    /**
     * Today's date as yyyy-MM-dd, placed before planTime with a space between them in the time
     * line.
     */
    private String time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle(true, "电子巡更详情");
        // Formats the device's current date; computed before initView because onSuccess reads
        // time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        time = sdf.format(new Date());
        initView();
    }

    public void initView() {
        animator.setDisplayedChild(1);
        // The task id comes from the launching intent; the person id is the id field LoginActivity
        // saved from the login reply.
        inspectionTaskId = getIntent().getExtras().getString("id");
        dutypersonnelId = SpFile.getString("id");
        if (EmptyUtils.isNotEmpty(dutypersonnelId) && EmptyUtils.isNotEmpty(inspectionTaskId)) {

            RequestData.electTodayDetails(dutypersonnelId, inspectionTaskId, new Callback.CacheCallback<String>() {


                @Override
                public boolean onCache(String result) {
                    // Returning false declines any cached result, so the page is filled from the
                    // network reply.
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    LogUtils.error(result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // state is read as a string, and org.json's getString also turns a numeric
                        // 0 into "0", so both forms pass.
                        if (jsonObject.getString("state").equals("0")) {
                            JSONObject json=jsonObject.getJSONObject("datas");
                            // Comparing toString with "{}" detects an empty object; an empty datas
                            // or an empty info leaves the animator on child 1 and shows no
                            // message.
                            if (!json.toString().equals("{}")){
                            JSONObject object=json.getJSONObject("info");
                                if (!object.toString().equals("{}")){
                                    animator.setDisplayedChild(0);
                            tvTodayTime.setText(time + " " +object.getString("planTime"));
                            tvTodayTitle.setText(object.getString("routeName"));
                            tvTodayRoute.setText(object.getString("route"));
                            // Html.fromHtml strips markup from checkingPoint, so only its plain
                            // text follows the prefix.
                            tvTodayContent.setText("巡检重点："+ Html.fromHtml(object.getString("checkingPoint")).toString());
                            }}

                        }

                    }catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast("数据获取错误");
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Network failure only logs and toasts, leaving child 1 displayed and the
                    // screen open.
                    LogUtils.error(ex.toString());
                    ToastUtils.showLongToast("网络连接错误");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

        } else {
            ToastUtils.showLongToast("数据获取失败，请稍后重试");
            // Closes right after the toast, since nothing can be requested without both ids.
            finish();
        }
    }
}
