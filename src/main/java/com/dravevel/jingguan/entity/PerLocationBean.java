/*
 * Read-only location record for one patrol person, set once by the constructor.
 */
package com.dravevel.jingguan.entity;

/**
 * 巡更人员的位置：人员id、位置id、今日巡检路线、电话、经纬度、所在地点、姓名、性别和职务
 */
public class PerLocationBean {
    private int pId;
    private int id;
    private String routeName;
    private String phone;
    private String longitude;
    private String latitude;
    private String address;
    private String name;
    private String sex;
    private String job;

    /**
     * Coordinates arrive and are returned as strings, so any numeric parsing or validation is up
     * to whoever reads them.
     */
    public PerLocationBean(int pId, int id, String routeName, String phone, String longitude, String latitude, String address, String name, String sex, String job) {
        this.pId = pId;
        this.id = id;
        this.routeName = routeName;
        this.phone = phone;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.name = name;
        this.sex = sex;
        this.job = job;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getPhone() {
        return phone;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
