/*
 * Immutable patrol point on a route. Status and coordinates are stored as strings, so the
 * coordinates need parsing to numbers before they can serve as a position.
 */
package com.dravevel.jingguan.entity;

/**
 * 巡更路线上的一个巡更点：巡查状态（"99"已巡）、经纬度、路线名称和位置
 */
public class EleMapMyBean {
    private String status;
    private String longitude;
    private String latitude;
    private String routeName;
    private String address;

    /**
     * Longitude comes before latitude here, the reverse of LatLng's latitude-first order, so
     * callers must not swap them.
     */
    public EleMapMyBean(String status, String longitude, String latitude, String routeName, String address) {
        this.status = status;
        this.longitude = longitude;
        this.latitude = latitude;
        this.routeName = routeName;
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getAddress() {
        return address;
    }
}
