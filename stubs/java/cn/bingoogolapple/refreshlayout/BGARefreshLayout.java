/*
 * Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout), which no registry here serves:
 * pull-to-refresh over the support library's SwipeRefreshLayout, reporting to its delegate.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class BGARefreshLayout extends SwipeRefreshLayout {
    private BGARefreshLayoutDelegate mDelegate;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the begin-refreshing callback is ever made. Nothing here calls the load-more
        // method, which the library calls when the list reaches its end.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mDelegate != null) {
                    mDelegate.onBGARefreshLayoutBeginRefreshing(BGARefreshLayout.this);
                }
            }
        });
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGAStickinessRefreshViewHolder holder) {
        if (holder.getStickinessColor() != 0) {
            setColorSchemeResources(holder.getStickinessColor());
        }
    }

    public void endRefreshing() {
        setRefreshing(false);
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
