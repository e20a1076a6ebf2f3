/*
 * Pages through fragments supplied by the caller, with the count fixed at four regardless of the
 * list's size. FragmentStatePagerAdapter may destroy off-screen fragments and keep only their
 * saved state.
 */
package com.dravevel.jingguan.mvc.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class NotePagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<Fragment> mFragmentList;
    private Context context;
    /**
     * The list must hold at least four fragments, or getItem throws for the missing positions.
     */
    public final int COUNT = 4;

    public NotePagerAdapter( FragmentManager fm, Context context, ArrayList<Fragment> mFragmentList) {
        super(fm);
        this.context = context;
        this.mFragmentList=mFragmentList;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

}
