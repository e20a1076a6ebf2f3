/*
 * Stand-in for the BGAAdapter library (cn.bingoogolapple.androidcommon.adapter), which no registry
 * here serves: a RecyclerView adapter over one row layout, rows filled by fillData, clicks on
 * registered child views reported to an item-child listener.
 */
package cn.bingoogolapple.androidcommon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<BGARecyclerViewAdapter.Holder> {
    private final RecyclerView mRecyclerView;
    private final int mItemLayoutId;
    private List<M> mData = new ArrayList<>();
    BGAOnItemChildClickListener mOnItemChildClickListener;

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
        mRecyclerView = recyclerView;
        mItemLayoutId = itemLayoutId;
    }

    protected abstract void fillData(BGAViewHolderHelper helper, int position, M model);

    /** Override to register the child views whose clicks go to the item-child listener. */
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
    }

    public void setData(List<M> data) {
        mData = data == null ? new ArrayList<M>() : data;
        notifyDataSetChanged();
    }

    public M getItem(int position) {
        return mData.get(position);
    }

    public void setOnItemChildClickListener(BGAOnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(this, mRecyclerView, LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false));
        setItemChildListener(holder.helper, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        fillData(holder.helper, position, getItem(position));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final BGAViewHolderHelper helper;

        Holder(BGARecyclerViewAdapter<?> adapter, RecyclerView recyclerView, View itemView) {
            super(itemView);
            helper = new BGAViewHolderHelper(adapter, recyclerView, this);
        }
    }
}
