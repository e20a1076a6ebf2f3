/*
 * Sign-in row whose constructor fills every field except show; show starts false, so isShow
 * returns false until setShow is called.
 */
package com.dravevel.jingguan.entity;

/**
 * 签到记录：签到时间、签到地点、签到人；dateTimeType是列表里分组的日期头，show表示这一行显示日期头
 */
public class MySign {
    private String dateTime;
    private String address;
    private String sex;
    private String name;
    private String id;
    private String dateTimeType;
    private boolean show;

    /**
     * No argument is checked; null strings are stored and returned as is.
     */
    public MySign(String dateTime, String address, String sex, String name, String id, String dateTimeType) {
        this.dateTime = dateTime;
        this.address = address;
        this.sex = sex;
        this.name = name;
        this.id = id;
        this.dateTimeType = dateTimeType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getAddress() {
        return address;
    }

    public String getSex() {
        return sex;
    }

    public String getName() {
        return name;
    }

    public String getDateTimeType() {
        return dateTimeType;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
