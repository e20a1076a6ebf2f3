/*
 * Once a touch reaches the map, the parent ScrollView stops intercepting until the finger lifts.
 * This container never intercepts events, so the map child keeps them.
 */
package com.dravevel.jingguan.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * 放在ScrollView里的地图容器：手指在地图上时不让ScrollView滚动，地图自己拖动
 */
public class MapContainer extends FrameLayout {
    private ScrollView scrollView;

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollView != null) {
            int action = ev.getAction();
            // UP and CANCEL pass false and hand scrolling back to the ScrollView; DOWN and MOVE
            // pass true. Without setScrollView, nothing changes.
            scrollView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }
}
