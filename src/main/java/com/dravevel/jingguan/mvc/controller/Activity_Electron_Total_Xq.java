/*
 * Fetches one record of kind planRouteInfo and shows route name, location, person and checking
 * point from the first row of the reply. onCreate sets the title, copies the Intent id into
 * rIdStr, then starts the request. The xUtils callback parses the JSON into the shared list before
 * binding it, so setData must follow parseData. With no network only a toast is shown.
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
@ContentView(R.layout.activity_electron_total_xq)
public class Activity_Electron_Total_Xq extends BaseActivity {

    @ViewInject(R.id.y_xianname_toa)
    private TextView mTvRouteName;
    @ViewInject(R.id.y_luxian_lian)
    private TextView mTvRouteContent;
    @ViewInject(R.id.y_tv_people)
    private TextView mTvPeople;
    @ViewInject(R.id.y_luxian_zhongdian)
    private TextView mTvImport;

    /**
     * Request kind sent with the ids; here pIdStr keeps its empty default and rIdStr carries the
     * Intent value.
     */
    private String kindStr = "planRouteInfo";
    private String pIdStr = "";
    private String rIdStr = "";
    /**
     * Appended to by parseData and read by setData; only the first row reaches the views.
     */
    private List<PlanPeoXqBean> mPlanPeoXqBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        initData();
        // Runs after initData so rIdStr is set when getData builds the request map.
        getData();
    }

    private void getData() {
        if (NetworkUtils.isConnected()) {
            showLoadingDialog();
            Map<String, String> map = MapUtils.getElectronToadayXq(kindStr, pIdStr, rIdStr);
            // Success parses, binds, then closes the dialog; failure only closes the dialog, so
            // the views keep their layout text.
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
        // Each of the four fields falls back to the placeholder when null or empty, e.g. a row
        // with only routeName set shows that name plus three placeholders.
        mTvRouteName.setText(EmptyUtils.isNotEmpty(mPlanPeoXqBeanList.get(0).getRouteName())
                ? mPlanPeoXqBeanList.get(0).getRouteName() : "未知");
        mTvRouteContent.setText(EmptyUtils.isNotEmpty(mPlanPeoXqBeanList.get(0).getLocationName())
                ? mPlanPeoXqBeanList.get(0).getLocationName() : "未知");

        mTvPeople.setText(EmptyUtils.isNotEmpty(mPlanPeoXqBeanList.get(0).getName())
                ? mPlanPeoXqBeanList.get(0).getName() : "未知");
        mTvImport.setText(EmptyUtils.isNotEmpty(mPlanPeoXqBeanList.get(0).getCheckingPoint())
                ? mPlanPeoXqBeanList.get(0).getCheckingPoint() : "未知");

    }

    //解析
    private void parseData(String result) {
        try {
            // A missing "datas" or "rows" leads to a null dereference that the catch prints,
            // leaving the list empty or partly filled, so setData either returns early or shows
            // the first parsed row.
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
        // The extra keyed "pIdStr" is stored in rIdStr, so the request sends it in the rIdStr
        // position of the map; it is null if the Intent lacks that key.
        rIdStr = getIntent().getStringExtra("pIdStr");
    }

    private void initView() {
        initTitle(true, "详情");
    }
}
