/*
 * Hosts a tabbed screen for real-time data monitoring. A MyragmentPageAdapter built on the support
 * fragment manager feeds the ViewPager, and the TabLayout is bound to that pager so tabs and pages
 * stay in step.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.mvc.adapter.MyragmentPageAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 景区实施数据监测
 */

@ContentView(R.layout.activity_detection)
public class DetectionActivity extends BaseActivity {
    @ViewInject(R.id.ac_detection_tabs)
    private TabLayout mTabLayout;

    @ViewInject(R.id.ac_detection_viewpager)
    private ViewPager mViewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initTitle(true,"实时数据监测");

        MyragmentPageAdapter adapter = new MyragmentPageAdapter(getSupportFragmentManager(), this);

       // The adapter is set before setupWithViewPager because the tab layout builds its tabs from
       // the pager's adapter.
       mViewPager.setAdapter(adapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Fixed mode with fill gravity spreads all tabs evenly across the width instead of
        // scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
