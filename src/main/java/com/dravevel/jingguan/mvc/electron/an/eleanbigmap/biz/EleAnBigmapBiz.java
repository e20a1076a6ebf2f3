package com.dravevel.jingguan.mvc.electron.an.eleanbigmap.biz;

/**
 * 地图biz
 */

public class EleAnBigmapBiz implements IEleAnBigmapBiz {
}
