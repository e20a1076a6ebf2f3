/*
 * Patrol device list that reloads on every onResume. The request clears mListBeen, and a response
 * with result true appends one PetrolListBean per device (id, speed text, formatted time) before
 * refreshing the adapter. A false result, a parse error or a failed request switches the
 * ViewAnimator to child 1, the error page; a good load switches it back to child 0. onViewCreated
 * builds the adapter over the same list instance the request refills, and it runs before onResume,
 * so the adapter exists by the time a response arrives.
 */
package com.dravevel.jingguan.project.petrol;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseFragment;
import com.dravevel.jingguan.http.OnRequestListener;
import com.dravevel.jingguan.project.http.ReQuestOkhttp;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.TimeUtils;
import com.dravevel.jingguan.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:巡逻首页，列表显示巡逻设备，点击查看轨迹；加载失败时显示错误页
 * File: Fragment_Video_List.java
 */
@ContentView(R.layout.fragment_main01b)
public class Fragment_Video_List extends BaseFragment {

    @ViewInject(R.id.petrol_rv)
    private RecyclerView mDataRv;

    @ViewInject(R.id.video_viewanimator_list)
    private ViewAnimator mViewAnimator;

    @ViewInject(R.id.patrol_imglist_police)
    private ImageView mImgPolice;

    /**
     * The adapter keeps this exact list, so it is cleared and appended in place and never
     * reassigned.
     */
    private List<PetrolListBean> mListBeen = new ArrayList<>();
    /**
     * Created in initView; onSuccess calls notifyDataSetChanged on it.
     */
    CommonAdapter<PetrolListBean> mAdapter;


    @Override
    public void initStatus () {

    }

    @Override
    public void initData () {

    }

    @Override
    public void onResume () {
        super.onResume();
        getPetrolListData();
    }

    private void getPetrolListData () {
        // Clearing first keeps a later resume from appending a second copy of the previous rows.
        mListBeen.clear();
        ReQuestOkhttp.getPetrolList(new OnRequestListener() {
            @Override
            public void onBefore () {
                showLoadingDialog();
            }

            @Override
            public void onAfter () {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess (String response) {
                LogUtils.e(response);
                try {
                    // Showing the list child first lets a good reload recover from an earlier
                    // error page.
                    mViewAnimator.setDisplayedChild(0);
                    JSONObject object = JSONObject.parseObject(response);
                    // getBoolean returns a Boolean; if "result" is missing, unboxing throws a
                    // NullPointerException and the catch shows the error page.
                    boolean istrue = object.getBoolean("result");
                    if (istrue) {
                        JSONArray dataArray = object.getJSONArray("data");
                        for (int i = 0; i < dataArray.size(); i++) {
                            JSONObject obj = dataArray.getJSONObject(i);
                            PetrolListBean bean = new PetrolListBean();
                            // getIntValue gives 0 for a missing devid, so that row shows id "0".
                            bean.setId("" + obj.getIntValue("devid"));
                            // A speed of 42.5 becomes "42.5km/h"; a missing speed becomes
                            // "0.0km/h".
                            bean.setSpeed(obj.getDoubleValue("speed") + "km/h");
                            // The locationtime value is passed to TimeUtils.millis2String, and the
                            // resulting text is what the row and the track screen show.
                            bean.setTime(TimeUtils.millis2String(obj.getLong("locationtime")));
                            mListBeen.add(bean);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A false result shows the error page along with a toast asking the user
                        // to log in again.
                        mViewAnimator.setDisplayedChild(1);
                        ToastUtils.showLongToast("鉴权失败，请重新登录!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mViewAnimator.setDisplayedChild(1);
                }
            }

            @Override
            public void onFaile () {
                // A network failure shows the error page without a toast.
                mViewAnimator.setDisplayedChild(1);
            }
        });
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

    }

    private void initView (final View view) {

        mDataRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CommonAdapter<PetrolListBean>(getActivity(), R.layout.item_perotol_list, mListBeen) {
            @Override
            protected void convert (ViewHolder holder, final PetrolListBean bean, int position) {
                holder.setText(R.id.item_peotrol_list_id, bean.getId());
                holder.setText(R.id.item_peotrol_tv_data, bean.getTime());
                holder.setText(R.id.item_peotrol_tv_speed, bean.getSpeed());
                holder.setOnClickListener(R.id.item_bottom_record, new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        Bundle bundle = new Bundle();
                        // TrackMapActivity receives the device id as its title, the last location
                        // time as the end time, and the speed text. bean is final so the click
                        // listener can capture the bound row's data.
                        bundle.putString("amaptitle", bean.getId());
                        bundle.putString("amapendtime", bean.getTime());
                        bundle.putString("amapspeed", bean.getSpeed());
                        ActivityUtils.hrefActivity(getActivity(), new TrackMapActivity(), bundle, 0);
                    }
                });
            }
        };
        mDataRv.setAdapter(mAdapter);

        mImgPolice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                ActivityUtils.hrefActivity(getActivity(), new PoliceActivity(), 0);
            }
        });
    }



    @Override
    public void onDestroy () {
        super.onDestroy();

    }
}
