package com.dravevel.jingguan.mvc.electron.an.eleanbigmap.biz;

/**
 * 地图BIZ
 */

public interface IEleAnBigmapBiz {

}
