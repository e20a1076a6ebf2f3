package com.dravevel.jingguan.web;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 不预加载的分页容器：只建当前页，换页时销毁上一页，再建新页并通知页面切换
 */
public class NoPreloadViewPager extends FrameLayout {
    private PagerAdapter mAdapter;
    private int mCurItem = -1;
    private Object mCurObject;
    private OnPageChangeListener mListener;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null || item == mCurItem || item < 0 || item >= mAdapter.getCount()) {
            return;
        }
        mAdapter.startUpdate(this);
        if (mCurObject != null) {
            mAdapter.destroyItem(this, mCurItem, mCurObject);
        }
        mCurObject = mAdapter.instantiateItem(this, item);
        mAdapter.setPrimaryItem(this, item, mCurObject);
        mAdapter.finishUpdate(this);
        mCurItem = item;
        if (mListener != null) {
            mListener.onPageSelected(item);
        }
    }
}
