/*
 * Fetches one record of kind planPeopleInfo for the id passed in the launching Intent and fills
 * six header text views from the first row of the reply. onCreate sets the title, reads the id,
 * then starts the request. The xUtils callback parses the JSON into the shared list and only then
 * binds it, so setData must follow parseData. With no network a toast is shown and no request is
 * sent.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.entity.PlanPeoXqBean;
import com.dravevel.jingguan.http.MapUtils;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.NetworkUtils;
import com.dravevel.jingguan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@SuppressWarnings("all")
@ContentView(R.layout.activity_electron_total_peoplanxq)
public class Activity_Electron_Total_PeoPlanXq extends BaseActivity {

    @ViewInject(R.id.title_name)
    private TextView mTvName;
    @ViewInject(R.id.title_name1)
    private TextView mTvTitle;
    @ViewInject(R.id.title_name2)
    private TextView mTvJob;
    @ViewInject(R.id.title_name3)
    private TextView mTvroteName;
    @ViewInject(R.id.title_name4)
    private TextView mTvRoute;
    @ViewInject(R.id.title_name5)
    private TextView mTvZhongDian;

    /**
     * Request kind sent along with the two ids; this screen fills pIdStr from the Intent, while
     * rIdStr keeps its empty default.
     */
    private String kindStr = "planPeopleInfo";
    private String pIdStr = "";
    private String rIdStr = "";
    /**
     * Written by parseData and read by setData; rows are appended and never cleared, and only
     * index 0 is displayed.
     */
    private List<PlanPeoXqBean> mPlanPeoXqBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initData must run before getData so that the id is already set when the request map is
        // built.
        initData();
        getData();
    }

    private void getData() {
        if (NetworkUtils.isConnected()) {
            showLoadingDialog();
            Map<String, String> map = MapUtils.getElectronToadayXq(kindStr, pIdStr, rIdStr);
            // On success the callback parses, then binds, then dismisses the dialog; on failure it
            // only dismisses the dialog and leaves the views as laid out.
            XutilsHttp.getInstance().getCache(Constant.ElectronTotayUrl1, map, true, 60000L, new XutilsHttp.XCallBack() {
                @Override
                public void onResponse(String result) {
                    parseData(result);
                    setData();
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

    private void setData() {
        // nothing to show when no rows were returned
        if (mPlanPeoXqBeanList.isEmpty()) {
            return;
        }
        // Only the exact string "女" selects the woman image; null or any other value falls through
        // to the man icon.
        if ("女".equals(mPlanPeoXqBeanList.get(0).getSex())) {
            mTvName.setBackgroundResource(R.mipmap.woman_image);
        } else {
            mTvName.setBackgroundResource(R.mipmap.icon_manimage);
        }
        // Shows just the first character as an avatar letter, e.g. name "张三" gives "张"; a null or
        // empty name leaves the text blank.
        mTvName.setText(EmptyUtils.isNotEmpty(mPlanPeoXqBeanList.get(0).getName())
                ? mPlanPeoXqBeanList.get(0).getName().substring(0, 1) : "");
        mTvTitle.setText(EmptyUtils.isNotEmpty(mPlanPeoXqBeanList.get(0).getName())
                ? mPlanPeoXqBeanList.get(0).getName() : "未知");
        StringBuffer buffer = new StringBuffer("");
        // Builds "department(job)" with the placeholder for each missing part, e.g. department
        // null and job "司机" gives "未知(司机)".
        buffer.append(EmptyUtils.isNotEmpty(mPlanPeoXqBeanList.get(0).getDepartment())
                ? mPlanPeoXqBeanList.get(0).getDepartment() : "未知").append("(")
                .append(EmptyUtils.isNotEmpty(mPlanPeoXqBeanList.get(0).getJob())
                        ? mPlanPeoXqBeanList.get(0).getJob() : "未知")
                .append(")");
        mTvJob.setText(buffer.toString());
        mTvroteName.setText(EmptyUtils.isNotEmpty(mPlanPeoXqBeanList.get(0).getRouteName())
                ? mPlanPeoXqBeanList.get(0).getRouteName() : "未知");
        mTvRoute.setText(EmptyUtils.isNotEmpty(mPlanPeoXqBeanList.get(0).getLocationName())
                ? mPlanPeoXqBeanList.get(0).getLocationName() : "未知");
        mTvZhongDian.setText(EmptyUtils.isNotEmpty(mPlanPeoXqBeanList.get(0).getCheckingPoint())
                ? mPlanPeoXqBeanList.get(0).getCheckingPoint() : "未知");


    }

    //解析
    private void parseData(String result) {
        try {
            // If "datas" or "rows" is absent, the chained getter yields null and the resulting
            // exception is caught below, keeping any rows added before it.
            JSONObject jsonObject = JSONObject.parseObject(result);
            JSONObject jsonObject1 = jsonObject.getJSONObject("datas");
            JSONArray jsonArray = jsonObject1.getJSONArray("rows");
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                PlanPeoXqBean planPeoXqBean = new PlanPeoXqBean(object.getString("route")
                        , object.getString("locationName")
                        , object.getString("sex")
                        , object.getString("name")
                        , object.getIntValue("id")
                        , object.getString("department")
                        , object.getString("job")
                        , object.getString("checkingPoint")
                        , object.getString("routeName"));
                mPlanPeoXqBeanList.add(planPeoXqBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Becomes null if the launching Intent carries no "pIdStr" extra, replacing the empty
        // default.
        pIdStr = getIntent().getStringExtra("pIdStr");
    }

    private void initView() {
        initTitle(true, "详情");
    }
}
