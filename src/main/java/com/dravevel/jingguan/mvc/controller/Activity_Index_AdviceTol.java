/*
 * Shows complaint totals in four tabs, one Fragment_Advice_Toal per period key day, month, quarter
 * and year, paged by a ViewPager tied to a TabLayout. The adapter keeps the four fragments in
 * mFgList; pages leaving range are hidden rather than destroyed and shown again when
 * re-instantiated. Between onCreate and onDestroy the activity listens for "advice_commit" events
 * and moves to the tab whose key matches the event's name.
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
import com.dravevel.jingguan.entity.BaseBean;
import com.dravevel.jingguan.mvc.controller.fragment.Fragment_Advice_Toal;
import com.dravevel.jingguan.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
  * 投诉建议总览
  */
@ContentView(R.layout.activity_index_total)
public class Activity_Index_AdviceTol extends BaseActivity {
    @ViewInject(R.id.ac_index_advice_total_tablay)
    private TabLayout mTabLayout;
    @ViewInject(R.id.ac_index_advice_total_viewpager)
    private ViewPager mViewPager;
    private FragmentPagerAdapter adapter;
    private String[] titles;
    /**
     * Index order must match titles and the tab indexes used in freshNow.
     */
    List<Fragment_Advice_Toal> mFgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // initData must run first, because getCount reads titles as soon as the adapter is set.
        initData();
        initView();
    }

    private void initData() {
        titles = new String[]{"今日发生", "本月发生", "本季发生", "本年发生"};
    }

    private void initView() {
        initTitle(true, "投诉建议总览");
        final Fragment_Advice_Toal dayFragment = Fragment_Advice_Toal.newInstance("day");
        final Fragment_Advice_Toal monthFragment = Fragment_Advice_Toal.newInstance("month");
        final Fragment_Advice_Toal quarterFragment = Fragment_Advice_Toal.newInstance("quarter");
        final Fragment_Advice_Toal yearFragment = Fragment_Advice_Toal.newInstance("year");
        mFgList.add(dayFragment);
        mFgList.add(monthFragment);
        mFgList.add(quarterFragment);
        mFgList.add(yearFragment);
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFgList.get(position);
            }

            @Override
            public int getCount() {
                // Four titles against four fragments; a title without a fragment would make
                // getItem fail.
                return titles.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Shows the fragment again in case destroyItem hid it earlier.
                getSupportFragmentManager().beginTransaction().show(fragment).commit();
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                Fragment fragment = mFgList.get(position);
                // Hides without calling super, so the fragment stays in the fragment manager with
                // its state.
                getSupportFragmentManager().beginTransaction().hide(fragment).commit();

            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        mViewPager.setAdapter(adapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onDestroy() {
        // Unregistered here to pair with the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 处理完处理或者提交,刷新页面
     */
    @Subscriber(tag = "advice_commit")
    private void freshNow(BaseBean bean) {
        LogUtils.e(TAG, "处理提交后我在刷新");
        // getName must be non-null; a name other than these four leaves the current tab unchanged.
        if (bean.getName().equals("day")) {
            mViewPager.setCurrentItem(0);
        } else if (bean.getName().equals("month")) {
            mViewPager.setCurrentItem(1);
        } else if (bean.getName().equals("quarter")) {
            mViewPager.setCurrentItem(2);
        } else if (bean.getName().equals("year")) {
            mViewPager.setCurrentItem(3);
        }
    }
}
