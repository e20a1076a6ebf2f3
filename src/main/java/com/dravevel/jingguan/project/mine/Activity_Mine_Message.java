/*
 * Shows a tabbed message screen. A ViewPager holds one Fragment_Mine_Message built for the
 * "notice" type and is linked to a TabLayout whose tab text comes from the titles array. The
 * activity registers with the default EventBus in onCreate and unregisters in onDestroy. initData
 * must run before initView, because the adapter's page count and page titles both read the array
 * that initData fills. The pager adapter keeps each fragment alive: destroyItem hides it and
 * instantiateItem shows it again.
 */
package com.dravevel.jingguan.project.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的消息列表
 */
@ContentView(R.layout.activity_mine_message)
public class Activity_Mine_Message extends BaseActivity {

    @ViewInject(R.id.ac_mine_message_tablayout)
    private TabLayout mTabLayout;
    @ViewInject(R.id.ac_mine_message_viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.redtv_jianyi)
    private TextView mRedTv_jianyi;
    @ViewInject(R.id.redtv_msg)
    private TextView mRedTv_msg;

    /**
     * Page titles, indexed by page position. getCount returns this array's length rather than the
     * fragment list's size, so mFgList must hold at least as many fragments as there are titles,
     * or getItem will index past the list.
     */
    private String[] titles;
    private FragmentPagerAdapter adapter;
    List<Fragment_Mine_Message> mFgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Runs before initView, since the adapter built there reads titles.
        initData();
        initView();
    }

    private void initData() {

        // A single title, so the pager has exactly one page.
        titles = new String[]{"内部消息"};
    }


    private void initView() {
        initTitle(true, "我的消息");

        // "notice" is the only type for which Fragment_Mine_Message's getDataList makes a request.
        Fragment_Mine_Message noticeFragment = Fragment_Mine_Message.newInstance("notice");
        mFgList.add(noticeFragment);

        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFgList.get(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super.instantiateItem finds the fragment already in the manager or adds it. The
                // explicit show reverses the hide from destroyItem, so a page that comes back is
                // visible again.
                final Fragment fragment = (Fragment) super.instantiateItem(container, position);
                getSupportFragmentManager().beginTransaction().show(fragment).commit();
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // 只隐藏页面，不销毁 Fragment
                Fragment fragment = mFgList.get(position);
                // Hiding instead of detaching keeps the fragment and its view in the manager, so
                // the page keeps its state while off screen.
                getSupportFragmentManager().beginTransaction().hide(fragment).commit();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };

        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(adapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // setupWithViewPager builds the tabs from getPageTitle, so it must follow setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
