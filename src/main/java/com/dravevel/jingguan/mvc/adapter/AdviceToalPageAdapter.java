/*
 * Supplies a pager with four pages, each a fragment taken by position from the caller's list. The
 * titles are today, this month, this quarter and this year, in that order.
 */
package com.dravevel.jingguan.mvc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravevel.jingguan.mvc.controller.fragment.Fragment_Advice_Toal;

import java.util.List;

public class AdviceToalPageAdapter extends FragmentPagerAdapter {

	/**
	 * The page count is fixed at 4 whatever the list size, so the list must hold at least four
	 * fragments or getItem fails on the missing index.
	 */
	public final int COUNT = 4;
	List<Fragment_Advice_Toal> mFgList;
	private String titles[] = new String[] { "今日发生", "本月发生", "本季发生", "本年发生" };

	public AdviceToalPageAdapter(FragmentManager fm,List<Fragment_Advice_Toal> fgList) {
		super(fm);
		mFgList = fgList;
	}

	@Override
	public Fragment getItem(int position) {
		return mFgList.get(position);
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
