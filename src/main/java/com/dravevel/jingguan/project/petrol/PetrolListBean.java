/*
 * Plain holder for one patrol device row. All three values are strings, so speed keeps its unit
 * text and time is not parsed into a date here.
 */
package com.dravevel.jingguan.project.petrol;

/**
 * 巡逻设备列表的一行：设备编号、最后定位时间、速度（带单位）
 */
public class PetrolListBean {
    private String id;
    private String speed;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
