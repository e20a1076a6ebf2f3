/*
 * Read-only duty record: three string fields exposed through getters, with no constructor
 * arguments or setters in this class.
 */
package com.dravevel.jingguan.entity;

/**
 * 值班安排：值班日期（yyyy-MM-dd）、带班领导、值班人员
 */
public class ZhiBan {
    private String dutyTime;
    private String leaderName;
    private String personName;

    public String getDutyTime() {
        return dutyTime;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public String getPersonName() {
        return personName;
    }
}
