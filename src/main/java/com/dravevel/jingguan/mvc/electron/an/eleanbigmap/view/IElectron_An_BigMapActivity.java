/*
 * Operations the map presenter calls on its screen: map setup, camera and overlay, reading the
 * intent extras, and drawing markers and polylines.
 */
package com.dravevel.jingguan.mvc.electron.an.eleanbigmap.view;

import com.amap.api.maps.model.LatLng;
import com.dravevel.jingguan.entity.EleMapMyBean;

import java.util.ArrayList;

public interface IElectron_An_BigMapActivity {

    void initView();

    void gotoShiXiangHu();

    void showHandMap();

    String getMapType();

    String getJsonData();

    void addMyMark(ArrayList<EleMapMyBean> wkBeanList);

    void addPolylinessoild(String mapType, ArrayList<LatLng> mPoints);
}
