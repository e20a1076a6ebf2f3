/*
 * Contract for fetching index map data and returning it through the given listener callback.
 */
package com.dravevel.jingguan.mvc.index.bigmap.biz;

import com.dravevel.jingguan.mvc.index.bigmap.pre.OnIndexBigmapListener;

public interface IBizIndexBigMap {

    void getMapData(OnIndexBigmapListener onIndexBigmapListener);

}
