/*
 * Stand-in for the BGAAdapter library (cn.bingoogolapple.androidcommon.adapter): one row's views.
 */
package cn.bingoogolapple.androidcommon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BGAViewHolderHelper {
    private final BGARecyclerViewAdapter<?> mAdapter;
    private final ViewGroup mParent;
    private final RecyclerView.ViewHolder mHolder;

    BGAViewHolderHelper(BGARecyclerViewAdapter<?> adapter, ViewGroup parent, RecyclerView.ViewHolder holder) {
        mAdapter = adapter;
        mParent = parent;
        mHolder = holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Looks the view up again on every call, where the library's helper keeps views it has
        // found in a cache.
        return (T) mHolder.itemView.findViewById(viewId);
    }

    public BGAViewHolderHelper setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /** Clicks on this child view go to the adapter's item-child listener with the row's position. */
    public void setItemChildClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter.mOnItemChildClickListener != null) {
                    mAdapter.mOnItemChildClickListener.onItemChildClick(mParent, v, mHolder.getAdapterPosition());
                }
            }
        });
    }
}
