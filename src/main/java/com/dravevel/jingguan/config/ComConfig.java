/*
 * Returns fixed map settings: a center point, zoom level 16, and the north-east and south-west
 * corners that bound the hand-drawn map. Each call makes a new LatLng.
 */
package com.dravevel.jingguan.config;

import com.amap.api.maps.model.LatLng;

/**
 * 地图配置：景区中心、缩放级别、手绘地图的东北角与西南角
 */
public class ComConfig {

    public static LatLng getCenterLatLng() {
        return new LatLng(34.2160, 108.9640);
    }

    public static float getMapRoom() {
        return 16f;
    }

    /**
     * The north-east corner has a larger latitude and longitude than the south-west corner below.
     */
    public static LatLng getHandMapNorthLatLng() {
        return new LatLng(34.2260, 108.9780);
    }

    public static LatLng getHandMapSouthLatLng() {
        return new LatLng(34.2060, 108.9500);
    }
}
