/*
 * Lists border-alarm records from the server: onCreate sets a vertical layout and calls getData,
 * which sends the stored vcode and builds an adapter over the returned datas array. The loading
 * dialog opens before the request and closes on both success and failure, and parse or network
 * failures end in the same toast.
 */
package com.dravevel.jingguan.mvc.callpolice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 越界报警列表：地图上的监控点点击后打开
 */
@ContentView(R.layout.activity_call_police_list)
public class Activity_CallPolice_List extends BaseActivity {
    @ViewInject(R.id.ac_call_police_rv)
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle(true, "越界报警记录");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }

    /**
     * Each call sets a new adapter, replacing any list already shown rather than appending to it.
     */
    private void getData() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("vcode", SpFile.getString("vcode"));
        XutilsHttp.getInstance().get(Constant.CallPoliceListUrl, map, new XutilsHttp.XCallBack() {
            @Override
            public void onResponse(String result) {
                dismissLoadingDialog();
                try {
                    // fastjson's JSONArray is a List of Objects, which is why the adapter is typed
                    // Object and each item is cast back to JSONObject.
                    JSONArray datas = JSONObject.parseObject(result).getJSONArray("datas");
                    mRecyclerView.setAdapter(new CommonAdapter<Object>(Activity_CallPolice_List.this, R.layout.item_call_police, datas) {
                        @Override
                        protected void convert(ViewHolder holder, Object o, int position) {
                            // Each record is read by the keys place, time and content; fastjson's
                            // getString returns null for a missing key.
                            JSONObject alarm = (JSONObject) o;
                            holder.setText(R.id.item_call_police_place, alarm.getString("place"));
                            holder.setText(R.id.item_call_police_time, alarm.getString("time"));
                            holder.setText(R.id.item_call_police_content, alarm.getString("content"));
                        }
                    });
                } catch (Exception e) {
                    // A body that is not a JSON object ends here and shows the same message as a
                    // network failure.
                    e.printStackTrace();
                    ToastUtils.showLongToast("获取数据失败");
                }
            }

            @Override
            public void onFail(String result) {
                dismissLoadingDialog();
                ToastUtils.showLongToast("获取数据失败");
            }
        });
    }
}
