/*
 * Shows one record's status, title, content, footer and handling details. onCreate runs initView,
 * initData and setData in that order. initData copies the extras into fields and, given a
 * non-empty "adaviceId", starts a request whose response overwrites those fields and calls setData
 * again. The screen therefore shows the extras first, then the server's values.
 */
package com.dravevel.jingguan.project.petrol;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.http.MapUtils;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Detail screen filled from intent extras, under the keys PoliceActivity puts in its bundle; a
 * complaint's callers pass only its id as "adaviceId", and its details come from the server.
 */
@ContentView(R.layout.activity_index_xiangqing)
public class PoliceXqActivity extends BaseActivity {

    @ViewInject(R.id.y_chuiwei)
    private ImageView mImgIcon;
    @ViewInject(R.id.y_chuiwei_tv)
    private TextView mTvchuli;
    @ViewInject(R.id.advice_xq_tv_1)
    private TextView mTvTitle;
    @ViewInject(R.id.advice_xq_tv_content)
    private TextView mTvContet;
    @ViewInject(R.id.advice_xq_tv_bottom)
    private TextView mTvBottom;
    @ViewInject(R.id.tv_people)
    private TextView mTvPeople;
    @ViewInject(R.id.tv_jieguo_tv)
    private TextView mTvJieGuo;
    @ViewInject(R.id.tv_time)
    private TextView mTvTime;

    /**
     * A value of -1 means no state was given; setData then leaves the status icon and label as the
     * layout has them.
     */
    private int state = -1;
    private String hqctitle;
    private String hqccontent;
    private String hqcbottom;

    private String hqcchuliPeople;
    private String hqcchulijieguo;
    private String hqcchulitime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setData();
    }

    private void initData() {
        try {
            // A missing "state" extra keeps -1, and a missing string extra is null.
            state = getIntent().getIntExtra("state", -1);
            hqctitle = getIntent().getStringExtra("hqctitle");
            hqccontent = getIntent().getStringExtra("hqccontent");
            hqcbottom = getIntent().getStringExtra("hqcbottom");
            hqcchuliPeople = getIntent().getStringExtra("hqcchuliPeople");
            hqcchulijieguo = getIntent().getStringExtra("hqcchulijieguo");
            hqcchulitime = getIntent().getStringExtra("hqcchulitime");
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        // This check comes after the extras are read, so server data replaces them when it
        // arrives.
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("adaviceId"))) {
            getComplaint(getIntent().getStringExtra("adaviceId"));
        }
    }

    /**
     * 投诉建议详情：处理过的（ishandle 1）为状态0
     */
    private void getComplaint(String id) {
        // The second map argument is the user id stored under "id" in SpFile.
        XutilsHttp.getInstance().get(Constant.IndexAdviceTotalXqUrl, MapUtils.getIndexAdviceTotalXqMap(id, SpFile.getString("id")), new XutilsHttp.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    // Reads datas.rows as one object. If any level is missing, the call throws,
                    // the error is logged, and the screen stays as it was.
                    JSONObject row = JSONObject.parseObject(result).getJSONObject("datas").getJSONObject("rows");
                    // Turns the handled flag into this screen's state: ishandle 1 gives state 0
                    // and 0 gives 1. A missing ishandle reads as 0 through getIntValue, so state
                    // becomes 1.
                    state = 1 - row.getIntValue("ishandle");
                    hqctitle = row.getString("type");
                    hqccontent = row.getString("content");
                    // Footer built the same way as the list's: creation time, two spaces,
                    // complainant name and 投诉.
                    hqcbottom = row.getString("createTime") + "  " + row.getString("complaintsname") + "投诉";
                    hqcchuliPeople = row.getString("handleName");
                    hqcchulijieguo = row.getString("handleContent");
                    hqcchulitime = row.getString("handleTime");
                    setData();
                } catch (Exception e) {
                    LogUtils.error(e.toString());
                }
            }

            @Override
            public void onFail(String result) {
                // A failed request only shows a toast; the values from the extras stay on screen.
                ToastUtils.showLongToast("网络连接错误");
            }
        });
    }

    private void initView() {
        initTitle(true, "详情");
    }

    private void setData() {
        // State 0 shows the handled icon with 已启用, state 1 shows the unhandled icon with 停用, and
        // any other value changes neither.
        if (state== 0) {
            //已启用
            mImgIcon.setImageResource(R.mipmap.yichuli);
            mTvchuli.setText("已启用");
            mTvchuli.setTextColor(getResources().getColor(R.color.gray_rr));
        } else if (state == 1) {
            mImgIcon.setImageResource(R.mipmap.icon_weichuli);
            mTvchuli.setText("停用");
            mTvchuli.setTextColor(getResources().getColor(R.color.tu));
        }
        // The text fields are set every time, so a null value empties its view.
        mTvTitle.setText(hqctitle);
        mTvContet.setText(hqccontent);
        mTvBottom.setText(hqcbottom);
        mTvPeople.setText(hqcchuliPeople);
        mTvJieGuo.setText(hqcchulijieguo);
        mTvTime.setText(hqcchulitime);
    }
}
