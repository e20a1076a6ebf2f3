/*
 * Shows one unfinished patrol route: a header with the person's name, job and route, and a list of
 * its locations with their inspection state. The route id comes from the intent extra "pIdStr".
 * getData requests kind "unfinishRouteInfo" and shows a loading dialog. parseData fills
 * mUnRouteCommonBean2List and commonBean from the first row of the reply. setdata then fills the
 * header and gives the list to a RecyclerView adapter, only when commonBean was parsed.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.entity.UnRouteCommonBean;
import com.dravevel.jingguan.entity.UnRouteCommonBean2;
import com.dravevel.jingguan.http.MapUtils;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.utils.NetworkUtils;
import com.dravevel.jingguan.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 未完成线路详情
 */
@ContentView(R.layout.activity_electron_routexq)
public class Activity_Electron_RouteXq extends BaseActivity {
    @ViewInject(R.id.ac_electron_routxq_rv)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.yyy_title_tv_name)
    private TextView mTvImgName;
    @ViewInject(R.id.yyy_title_tv_name1)
    private TextView mTvTopName;
    @ViewInject(R.id.yyy_title_tv_name2)
    private TextView mTvJob;
    @ViewInject(R.id.yyy_title_tv_name3)
    private TextView mTvRouteName;
    /**
     * A fixed kind sent with every request. pIdStr stays empty, and rIdStr is set from the intent.
     */
    private String kindStr = "unfinishRouteInfo";
    private String pIdStr = "";
    private String rIdStr = "";
    private UnRouteCommonBean commonBean;

    /**
     * Filled by parseData. The adapter built in setdata displays this same list.
     */
    List<UnRouteCommonBean2> mUnRouteCommonBean2List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        getData();
    }

    private void getData() {
        // With no connection, only a toast is shown: no request is made and no dialog is opened.
        if (NetworkUtils.isConnected()) {
            showLoadingDialog();
            Map<String, String> map = MapUtils.getElectronToadayXq(kindStr, pIdStr, rIdStr);
            XutilsHttp.getInstance().getCache(Constant.ElectronTotayUrl1, map, true, 60000L, new XutilsHttp.XCallBack() {
                @Override
                public void onResponse(String result) {
                    // Parse before setdata, which reads commonBean, so it runs only when the reply
                    // gave one. The loading dialog closes only after both have run.
                    parseData(result);//解析数据
                    if (commonBean != null) {
                        setdata();//设置数据
                    }
                    dismissLoadingDialog();
                }

                @Override
                public void onFail(String result) {
                    dismissLoadingDialog();
                }
            });
        } else {
            ToastUtils.showLongToast("请检查你的网络");
        }
    }

    private void setdata() {
        // Only the first character of the name goes into mTvImgName, so the name must have at
        // least one character.
        mTvImgName.setText(commonBean.getName().substring(0, 1));
        mTvTopName.setText(commonBean.getName());
        StringBuffer buffer = new StringBuffer("");
        buffer.append("(").append(commonBean.getJob()).append(")");
        mTvJob.setText(buffer.toString());

        mTvRouteName.setText(commonBean.getRouteName());
        // The adapter is created only after parsing, so the list is already full when it first
        // binds.
        mRecyclerView.setAdapter(
                new CommonAdapter<UnRouteCommonBean2>(this, R.layout.item_unroutexq, mUnRouteCommonBean2List) {
                    @Override
                    protected void convert(ViewHolder holder, UnRouteCommonBean2 unRouteCommonBean2, int position) {
                        holder.setText(R.id.yyy_ytv_name, unRouteCommonBean2.getRoute());
                        // Status "1" shows the location as not inspected, in orange. Any other
                        // value shows it as inspected, in gray.
                        if (unRouteCommonBean2.getStatus().equals("1")) {
                            holder.setText(R.id.yyy_ytv_time, "未巡检");
                            holder.setTextColor(R.id.yyy_ytv_time, getResources().getColor(R.color.orige));
                        } else {
                            holder.setText(R.id.yyy_ytv_time, "已巡检");
                            holder.setTextColor(R.id.yyy_ytv_time, getResources().getColor(R.color.gray_addr));
                        }
                    }
                }
        );
    }

    private void initData() {
        // The extra named "pIdStr" is stored in rIdStr, the third parameter of the request.
        rIdStr = getIntent().getStringExtra("pIdStr");
    }

    private void initView() {
        initTitle(true, "详情");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Reads datas.rows[0] and turns its locationStatus entries into list items and its common
     * object into commonBean. If reading fails partway, items added before the failure remain and
     * commonBean stays null, so setdata is skipped.
     */
    private void parseData(String result) {
        try {
            JSONObject object = JSONObject.parseObject(result);
            JSONObject datas = object.getJSONObject("datas");
            JSONArray rows = datas.getJSONArray("rows");
            JSONObject jsonObject = rows.getJSONObject(0);
            JSONArray array = jsonObject.getJSONArray("locationStatus");
            JSONObject commonObj = jsonObject.getJSONObject("common");
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject1 = array.getJSONObject(i);
                UnRouteCommonBean2 bean2 = new UnRouteCommonBean2(jsonObject1.getString("address"), jsonObject1.getString("designation"), jsonObject1.getString("location"), jsonObject1.getString("status"));
                mUnRouteCommonBean2List.add(bean2);
            }
            // commonBean is set last, only after every location entry has been read.
            commonBean = new UnRouteCommonBean(commonObj.getString("route"), commonObj.getString("locationName"), commonObj.getString("sex"), commonObj.getString("name"), commonObj.getString("department"), commonObj.getString("job"), commonObj.getIntValue("taskId"), commonObj.getString("checkingPoint"), commonObj.getString("routeName"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
