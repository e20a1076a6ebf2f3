/*
 * Builds the monitoring tab: initStatus wires four entry rows to their screens, and initData fills
 * a camera list from the JSON stored in SpFile under VideoListJson. Tapping a child view in a
 * camera row opens the player with that camera's video path.
 */
package com.dravevel.jingguan.mvc.controller.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseFragment;
import com.dravevel.jingguan.entity.VideoListBean;
import com.dravevel.jingguan.mvc.adapter.VideoListNewAdapter;
import com.dravevel.jingguan.mvc.controller.Activity_Index_Advice;
import com.dravevel.jingguan.mvc.controller.DetectionActivity;
import com.dravevel.jingguan.mvc.controller.PoliceActivity;
import com.dravevel.jingguan.mvc.controller.VitamioVideoPlayer;
import com.dravevel.jingguan.mvc.index.bigmap.view.IndexBigMapActivity;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.weight.SuperTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

/**
 * 主页面的监控页：越界报警、越界地图、数据监测、投诉建议的入口，和登录时存下的监控视频列表
 */
@ContentView(R.layout.fragment_security)
public class Fragment_Security extends BaseFragment {
    @ViewInject(R.id.fg_security_police)
    private SuperTextView mStvPolice;
    @ViewInject(R.id.fg_security_map)
    private SuperTextView mStvMap;
    @ViewInject(R.id.fg_security_detection)
    private SuperTextView mStvDetection;
    @ViewInject(R.id.fg_security_advice)
    private SuperTextView mStvAdvice;
    @ViewInject(R.id.fg_security_rv)
    private RecyclerView mRecyclerView;

    @Override
    public void initStatus() {
        // Each row gets its own listener from href, built around a new instance of its target
        // activity.
        mStvPolice.setOnSuperTextViewClickListener(href(new PoliceActivity()));
        mStvMap.setOnSuperTextViewClickListener(href(new IndexBigMapActivity()));
        mStvDetection.setOnSuperTextViewClickListener(href(new DetectionActivity()));
        mStvAdvice.setOnSuperTextViewClickListener(href(new Activity_Index_Advice()));
    }

    /**
     * Captures one target instance per row; every click hands that same instance and a code of 0
     * to ActivityUtils.hrefActivity.
     */
    private SuperTextView.OnSuperTextViewClickListener href(final android.app.Activity target) {
        return new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                ActivityUtils.hrefActivity(getActivity(), target, 0);
            }
        };
    }

    @Override
    public void initData() {
        // Final so the click listener below can read the clicked item from it.
        final VideoListNewAdapter adapter = new VideoListNewAdapter(mRecyclerView, mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        // If the stored string is missing or malformed, the exception is printed and setData is
        // skipped, so no data is set while the click listener is still attached.
        try {
            // 登录时存下的摄像头：{code:0, datas:[{name, imguRL, videPath}]}
            adapter.setData(JSON.parseArray(JSONObject.parseObject(SpFile.getString("VideoListJson")).getString("datas"), VideoListBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // The clicked item's getVidePath value goes to VitamioVideoPlayer under the extra
                // key videoPath.
                ActivityUtils.hrefActivity(getActivity(), new VitamioVideoPlayer(), "videoPath", adapter.getItem(position).getVidePath(), 0);
            }
        });
    }
}
