/*
 * Supplies four fixed tabs of Pageragment pages, each titled from titles by position. Pages are
 * numbered from 1, so position 0 creates newInstance(1).
 */
package com.dravevel.jingguan.mvc.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravevel.jingguan.mvc.controller.fragment.Pageragment;

public class MyragmentPageAdapter extends FragmentPagerAdapter {
    /**
     * COUNT must not exceed the length of titles, or getPageTitle indexes past the array.
     */
    public final int COUNT = 4;
    private String titles[] = new String[]{"今日游客量", "今日车流量", "今日销售量", "今日收入"};
    private Context context;

    public MyragmentPageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps created fragments in the manager and calls this only for a
        // page not yet made.
        return Pageragment.newInstance(position+1);
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
