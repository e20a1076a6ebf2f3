/*
 * Opens a screen titled 越界事件总览 with tabbed pages that PoliceToalPageAdapter supplies through the
 * support fragment manager. The adapter is attached to the ViewPager before setupWithViewPager, so
 * the TabLayout can build its tabs from the adapter's pages. Fixed mode with fill gravity spreads
 * the tabs evenly across the width without scrolling.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.mvc.adapter.PoliceToalPageAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity__police_total)
public class Activity_Police_total extends BaseActivity {
    @ViewInject(R.id.activity_police_total_viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.activity_police_total_tablay)
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initTitle(true, "越界事件总览");
        PoliceToalPageAdapter adapter = new PoliceToalPageAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(adapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
