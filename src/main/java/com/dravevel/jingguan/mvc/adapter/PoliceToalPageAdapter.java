/*
 * Supplies four fixed tabs of Fragment_Police_toal pages, covering today, this month, this quarter
 * and this year in that order. Position 0 creates newInstance(1), so the periods are numbered 1 to
 * 4.
 */
package com.dravevel.jingguan.mvc.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravevel.jingguan.mvc.controller.fragment.Fragment_Police_toal;

public class PoliceToalPageAdapter extends FragmentPagerAdapter {
	/**
	 * COUNT must not exceed the length of titles, or getPageTitle indexes past the array.
	 */
	public final int COUNT = 4;
	private String titles[] = new String[] { "今日发生", "本月发生", "本季度发生", "本年发生" };
	private Context context;

	public PoliceToalPageAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		return Fragment_Police_toal.newInstance(position+1);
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
