/*
 * Today's overview screen, holding four Fragment_Electron_Toatal pages in a tabbed ViewPager. Each
 * page is created with its own kind string: "planPeople", "planRoute", "unfinishRoute" and
 * "newEvent". initData must run before initView, because the adapter takes its page count and tab
 * titles from titles. The intent extra "page" picks the starting tab and defaults to 0.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.mvc.controller.fragment.Fragment_Electron_Toatal;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 电子安保总览————电子安保首页
 * <p/>
 * Fragment_Electron_Toatal:电子安保总览————各个条目
 */
@ContentView(R.layout.activity_electron_toatalnew)
public class Activity_Electron_Toatalnew extends BaseActivity {

    @ViewInject(R.id.activity_electron_toatalnew_tablayout)
    private TabLayout mTabLayout;
    @ViewInject(R.id.activity_electron_toatalnew_viewpager)
    private ViewPager mViewPager;
    /**
     * Starting tab index from the intent. Indexes 0 to 3 match the four pages.
     */
    private int page;
    private FragmentPagerAdapter adapter;
    /**
     * Kept in the same order as titles, so fragment i goes with tab title i.
     */
    List<Fragment_Electron_Toatal> mFgList = new ArrayList<>();
    private String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {

        titles = new String[]{"计划巡检人数", "计划巡检任务", "未完成任务", "上报事件"};
    }

    private void initView() {
        initTitle(true, "今日总览");
        page = getIntent().getIntExtra("page", 0);
        Fragment_Electron_Toatal planFragment = Fragment_Electron_Toatal.newInstance("planPeople");
        Fragment_Electron_Toatal routeFragment = Fragment_Electron_Toatal.newInstance("planRoute");
        Fragment_Electron_Toatal unfinishFragment = Fragment_Electron_Toatal.newInstance("unfinishRoute");
        Fragment_Electron_Toatal clloectFragment = Fragment_Electron_Toatal.newInstance("newEvent");
        mFgList.add(planFragment);
        mFgList.add(routeFragment);
        mFgList.add(unfinishFragment);
        mFgList.add(clloectFragment);
        // The pages go through custom instantiate and destroy steps. destroyItem hides a fragment
        // without removing it, and instantiateItem shows it again when it comes back.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return mFgList.get(position);
                    }

                    @Override
                    public int getCount() {
                        // The count comes from titles, so titles and mFgList must stay the same
                        // length.
                        return titles.length;
                    }

                    //实例化时显示fragment，销毁时只隐藏不移除
                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        Fragment fragment = (Fragment) super.instantiateItem(container, position);
                        // Shows the fragment again if an earlier destroyItem hid it.
                        getSupportFragmentManager().beginTransaction().show(fragment).commit();
                        return fragment;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        // super is not called, so the fragment stays attached and is only hidden.
                        Fragment fragment = mFgList.get(position);
                        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return titles[position];
                    }
                }
        ;
        // 设置缓存的fragment数量
        mViewPager.setOffscreenPageLimit(3);
        // 设置viewPager的adapter，fragment的管理交由viewPage去处理
        mViewPager.setAdapter(adapter);
        // TabLayout的重力方向：填充
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // TabLayout的Mode：可滚动
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // 将TabLayout和ViewPager绑定
        mTabLayout.setupWithViewPager(mViewPager);

        // Runs after setAdapter, so the pages exist when the starting tab is selected.
        mViewPager.setCurrentItem(page);

    }
}
