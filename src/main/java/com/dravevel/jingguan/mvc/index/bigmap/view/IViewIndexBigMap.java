/*
 * View contract the map presenter drives: camera centring, the hand-drawn overlay, marker
 * placement and the loading dialog. The presenter shown never calls initView or showErrorTost.
 */
package com.dravevel.jingguan.mvc.index.bigmap.view;

import com.dravevel.jingguan.entity.IndexMapBean;

import java.util.ArrayList;

/**
 * 描述：大地图View
 */
public interface IViewIndexBigMap {

    void initView();

    /**
     * 去石象湖中心点
     */
    public void gotoShiXiangHu();

    /**
     * 显示手绘图
     */
    public void showHandMap();

    /**
     * 添加覆盖物
     * @param mapdataList
     */
    void addMarker(ArrayList<IndexMapBean> mapdataList);

    /**
     * 显示等待加载框
     */
   void showLogginDialog();
    /**
     * 取消等待框
     */
    void dimssLogginDialog();
    /**
     * 显示加载失败
     */
    void showErrorTost();

}
