/*
 * Shows real-time monitoring data. Headline counts arrive in the launching Intent as a parcel and
 * fill four text views. The JSON string extra is held until the embedded realtimeData.html page
 * finishes loading; then initData takes datas.rows from it and passes it to the page's setData
 * function, followed by the current tab index to setRealtimeData. The type field is the shared
 * state: it starts from the Intent's "type" extra, picks the matching radio button (0 people, 1
 * cars, 2 pay, 3 income), and is rewritten and sent to the page again on every selection change.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.entity.JingQuBean;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.NumUtils;
import com.dravevel.jingguan.web.MyWebViewClient;
import com.dravevel.jingguan.web.ProgressWebView;
import com.dravevel.jingguan.web.WebUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 实时数据监控
 */

@ContentView(R.layout.activity_index_monitor)
public class Activity_index_monitor extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.tv_monitor_real_people)
    private TextView tvRealPeople;// 主页--实时人数 传递
    @ViewInject(R.id.tv_monitor_real_fuhe)
    private TextView tvRealFuHe;// 主页--景区负荷 传递

    @ViewInject(R.id.tv_monitor_cared)
    private TextView tvCared;// 车位总量 传递
    @ViewInject(R.id.tv_monitor_car)
    private TextView tvCar;// 剩余车位

    @ViewInject(R.id.webView_monitor)
    private ProgressWebView webViewMonitor;// WebView实时数据监控
    @ViewInject(R.id.rg_monitor)
    private RadioGroup rgMonitor;// RadioGroup
    @ViewInject(R.id.rbtn_monitor_people)
    private RadioButton rbtnMonitorPeople;// 实时人数
    @ViewInject(R.id.rbtn_monitor_car)
    private RadioButton rbtnMonitorCar;// 实时车辆
    @ViewInject(R.id.rbtn_monitor_pay)
    private RadioButton rbtnMonitorPay;// 实时支出
    @ViewInject(R.id.rbtn_monitor_income)
    private RadioButton rbtnMonitorIncome;// 实时收入

    private JingQuBean jingQuBean;// 主页数据类

    /**
     * Index of the selected tab, 0 to 3 in radio-group order; it is sent unchanged to the page's
     * setRealtimeData.
     */
    private int type;
    /**
     * Raw response text from the "JsonResult" extra; it is parsed only in initData, after the page
     * loads.
     */
    private String strJson;// 字符串

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initTitle(true, "实时数据监控");

        try {
            // 获取类型跟字符串
            type = getIntent().getIntExtra("type", 0);
            strJson = getIntent().getStringExtra("JsonResult");

            // 获取类数据
            jingQuBean = getIntent().getExtras().getParcelable("data");
            // null判断
            if (EmptyUtils.isNotEmpty(jingQuBean)) {
                // 实时人数
                tvRealPeople.setText(matchQianNum(jingQuBean.getTotalPeople() + ""));
                // 景区负荷
                tvRealFuHe.setText(jingQuBean.getPLoad() + "");
                // 车位总量
                tvCared.setText(matchQianNum(jingQuBean.getTotalPark() + ""));
                // 剩余车位
                tvCar.setText(matchQianNum(jingQuBean.getSurplusPaking() + ""));
            }
            // RadioButton选中
            if (type == 0) {
                // Values outside 0 to 3 leave every button unchecked; type keeps that value and
                // initData still sends it to the page.
                rbtnMonitorPeople.setChecked(true);
            } else if (type == 1) {
                rbtnMonitorCar.setChecked(true);
            } else if (type == 2) {
                rbtnMonitorPay.setChecked(true);
            } else if (type == 3) {
                rbtnMonitorIncome.setChecked(true);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The listener is attached only after the initial setChecked, so that selection makes no
        // JavaScript call before the page exists; the page gets the starting type from initData
        // instead.
        rgMonitor.setOnCheckedChangeListener(this);

        webViewMonitor.setWebViewClient(MyWebViewClient.getInstance(new MyWebViewClient.OnWebviewPageFinished() {
            @Override
            public void onFinished() {
                LogUtils.error("网页加载完毕");
                // Data is pushed only from this page-finished callback, so setData and
                // setRealtimeData are already defined on the page when they are called.
                initData();
            }
        }));
        WebUtils.setWebInfo(webViewMonitor, Constant.WEB_URL + "realtimeData.html");
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // 接口返回字符串不为空的情况下
        if (EmptyUtils.isNotEmpty(strJson)) {
            // Any missing key makes getJSONObject throw a JSONException, which is caught here and
            // leaves the page without data.
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                JSONObject datas = jsonObject.getJSONObject("datas");
                if (EmptyUtils.isNotEmpty(datas)) {
                    JSONObject rows = datas.getJSONObject("rows");
                    // rows is concatenated through its toString, so the page receives a JSON
                    // object literal as the argument; setData is queued before setRealtimeData.
                    LogUtils.error(rows.toString());
                    // 页面加载完毕之后再调用 自己写个方法onFinished
                    webViewMonitor.loadUrl("javascript:setData(" + rows + ")");
                    // 如果从主页实时数据监控传递过来数据，记得在js中调用setRealtimeData这个方法。
                    webViewMonitor.loadUrl("javascript:setRealtimeData(" + type + ")");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    private String matchQianNum(String relDate) {
        // For example, "1234" becomes 1234L and goes to NumUtils.qiannum; a non-numeric string
        // throws NumberFormatException to the caller.
        long longDate = Long.parseLong(relDate);
        String qiannum = NumUtils.qiannum(longDate);
        if (!EmptyUtils.isNotEmpty(qiannum)) {
            // When qiannum returns nothing, "0" is shown instead.
            qiannum = "0";// 这里可以换成——
        }
        return qiannum;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // An unmatched id leaves type as it was, and that previous value is sent again below.
        switch (checkedId) {
            case R.id.rbtn_monitor_people:
                type = 0;

                break;
            case R.id.rbtn_monitor_car:
                type = 1;

                break;
            case R.id.rbtn_monitor_pay:
                type = 2;

                break;
            case R.id.rbtn_monitor_income:
                type = 3;

                break;
        }
        // Runs on every change after the listener is attached; only the new tab index is sent to
        // the page, and rows is not sent again.
        webViewMonitor.loadUrl("javascript:setRealtimeData(" + type + ")");
    }

}
