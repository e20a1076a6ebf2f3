/*
 * Shows one page of a PagerAdapter at a time inside a FrameLayout. setCurrentItem destroys the
 * current page through the adapter, creates the requested one and reports it through
 * onPageSelected. A fling detector fed from dispatchTouchEvent turns horizontal flings into moves
 * of one page. The adapter must be set before any page can be shown.
 */
package com.dravevel.jingguan.web;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 不预加载的分页容器：只建当前页，换页时销毁上一页，再建新页并通知页面切换；左右滑动翻一页
 */
public class NoPreloadViewPager extends FrameLayout {
    private PagerAdapter mAdapter;
    /**
     * -1 means no page is shown yet, so the first setCurrentItem(0) passes the equality check.
     */
    private int mCurItem = -1;
    private Object mCurObject;
    private OnPageChangeListener mListener;
    private final GestureDetector mSwipe;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipe = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings that are mostly vertical are left alone.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // 向左滑看下一页，向右滑看上一页；首页、末页之外的页不存在，setCurrentItem 不动
                setCurrentItem(velocityX < 0 ? mCurItem + 1 : mCurItem - 1);
                return true;
            }
        });
    }

    /** 每个触摸事件都先给滑动手势看，再照常交给当前页；容器收下整个手势，才能看到抬手 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mSwipe.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int item) {
        // Calls with no adapter, the current index, or an index outside 0 to count-1 are ignored.
        // With three pages, a left fling on index 2 asks for 3 and is dropped.
        if (mAdapter == null || item == mCurItem || item < 0 || item >= mAdapter.getCount()) {
            return;
        }
        // startUpdate and finishUpdate bracket the destroy and create calls, as the PagerAdapter
        // contract requires, and setPrimaryItem marks the new page as the one shown.
        mAdapter.startUpdate(this);
        if (mCurObject != null) {
            mAdapter.destroyItem(this, mCurItem, mCurObject);
        }
        mCurObject = mAdapter.instantiateItem(this, item);
        mAdapter.setPrimaryItem(this, item, mCurObject);
        mAdapter.finishUpdate(this);
        // mCurItem changes only after the adapter work, so destroyItem above gets the old index
        // together with its object.
        mCurItem = item;
        if (mListener != null) {
            mListener.onPageSelected(item);
        }
    }
}
