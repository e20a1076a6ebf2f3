/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), which no registry
 * here serves: rows of several layouts, one per item type, and expandable rows whose sub rows are
 * inserted under them on expand and taken out on collapse.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return mLayouts.get(viewType);
    }

    /** Shows the sub rows of the row at position under it; answers how many were inserted. */
    public int expand(int position) {
        AbstractExpandableItem<T> item = expandable(position);
        if (item == null || item.isExpanded()) {
            return 0;
        }
        item.setExpanded(true);
        mData.addAll(position + 1, item.getSubItems());
        notifyItemRangeInserted(position + 1, item.getSubItems().size());
        return item.getSubItems().size();
    }

    /** Takes the sub rows of the row at position out; answers how many were removed. */
    public int collapse(int position) {
        AbstractExpandableItem<T> item = expandable(position);
        if (item == null || !item.isExpanded()) {
            return 0;
        }
        item.setExpanded(false);
        mData.subList(position + 1, position + 1 + item.getSubItems().size()).clear();
        notifyItemRangeRemoved(position + 1, item.getSubItems().size());
        return item.getSubItems().size();
    }

    @SuppressWarnings("unchecked")
    private AbstractExpandableItem<T> expandable(int position) {
        Object item = position >= 0 && position < mData.size() ? mData.get(position) : null;
        return item instanceof AbstractExpandableItem ? (AbstractExpandableItem<T>) item : null;
    }
}
