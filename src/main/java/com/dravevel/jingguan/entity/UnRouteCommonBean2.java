/*
 * Holds one patrol point of an unfinished task; of its four stored values, only the point name
 * (through getRoute) and the status can be read back.
 */
package com.dravevel.jingguan.entity;

/**
 * 未完成任务详情的一个巡更点：所在地点、巡更点名称、经纬度和状态（"1"未巡检）
 */
public class UnRouteCommonBean2 {
    private String address;
    private String designation;
    private String location;
    private String status;

    public UnRouteCommonBean2(String address, String designation, String location, String status) {
        this.address = address;
        this.designation = designation;
        this.location = location;
        this.status = status;
    }

    /** 巡更点名称 */
    public String getRoute() {
        return designation;
    }

    public String getStatus() {
        return status;
    }
}
