/*
 * Stand-in for BGARefreshLayout's sticky-ball header (cn.bingoogolapple.refreshlayout): keeps the
 * colour that the refresh indicator takes.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

public class BGAStickinessRefreshViewHolder {
    private int stickinessColor;

    public BGAStickinessRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
    }

    public void setStickinessColor(int colorRes) {
        stickinessColor = colorRes;
    }

    public void setRotateImage(int resId) {
    }

    int getStickinessColor() {
        return stickinessColor;
    }
}
