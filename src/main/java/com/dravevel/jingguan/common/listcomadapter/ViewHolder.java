/*
 * Wraps one row view for CommonAdapter. It stores itself as the view's tag so the row can be
 * reused, and sets child views by id.
 */
package com.dravevel.jingguan.common.listcomadapter;

import android.view.View;
import android.widget.TextView;

/**
 * CommonAdapter的条目：挂在条目视图的tag上，按id给条目里的控件赋值
 */
public class ViewHolder {
    private final View mConvertView;

    ViewHolder(View convertView) {
        mConvertView = convertView;
        // This tag is how CommonAdapter.getView finds the holder when a row is reused.
        convertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public void setText(int viewId, String text) {
        ((TextView) mConvertView.findViewById(viewId)).setText(text);
    }

    public void setVisible(int viewId, boolean visible) {
        // GONE, not INVISIBLE, so a hidden view takes up no space.
        mConvertView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackgroundRes(int viewId, int resId) {
        mConvertView.findViewById(viewId).setBackgroundResource(resId);
    }
}
