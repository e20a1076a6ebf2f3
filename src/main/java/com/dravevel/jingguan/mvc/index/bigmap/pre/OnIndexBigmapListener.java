/*
 * Callback for map data loading, carrying a marker list on success and nothing on failure.
 */
package com.dravevel.jingguan.mvc.index.bigmap.pre;

import com.dravevel.jingguan.entity.IndexMapBean;

import java.util.ArrayList;

public interface OnIndexBigmapListener {
    void loginSuccess(ArrayList<IndexMapBean> indexBigmaplist);

    void loginFailed();
}
