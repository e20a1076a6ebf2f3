/*
 * Read-only monitoring point for the border-alarm map; longitude and latitude are kept as the
 * strings given, with no parsing or range check.
 */
package com.dravevel.jingguan.entity;

/**
 * 越界报警地图上的一个监控点：名称、经纬度和状态
 */
public class IndexMapBean {
    private String name;
    private String longitude;
    private String latitude;
    private String status;

    public IndexMapBean(String name, String longitude, String latitude, String status) {
        this.name = name;
        this.longitude = longitude;
        this.latitude = latitude;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
