/*
 * Mutable holder for one of today's patrol tasks, filled field by field through setters.
 */
package com.dravevel.jingguan.entity;

/**
 * 安保人员今日的一项巡更任务：路线名称、计划时间、路线的巡更点（id以逗号分隔，名称以"-->"连接）
 */
public class AnBaoBean1 {
    private int id;
    private String name;
    private String planTime;
    private int routeId;
    private String route;
    private String luXianName;

    /**
     * Setters store values as given, with no checks, so null strings stay null.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    /**
     * Returns 0 until setRouteId has been called.
     */
    public int getRouteId() {
        return routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getLuXianName() {
        return luXianName;
    }

    public void setLuXianName(String luXianName) {
        this.luXianName = luXianName;
    }
}
