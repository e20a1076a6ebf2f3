/*
 * Base record for a planned inspection entry; ElecPeoBean, NoFinishRouteBean and UnRouteCommonBean
 * reuse it, so id holds a person id in ElecPeoBean but a task id in the two task classes.
 */
package com.dravevel.jingguan.entity;

/**
 * 今日巡检计划的一条：路线（途经地点）、巡更点、巡检人（性别、姓名、部门、职务）、id、巡检重点和路线名称
 */
public class PlanPeoXqBean {
    private String route;
    private String locationName;
    private String sex;
    private String name;
    private int id;
    private String department;
    private String job;
    private String checkingPoint;
    private String routeName;

    /**
     * Values are stored without checks; subclasses pass null for fields they lack, so getters such
     * as getLocationName or getCheckingPoint can return null.
     */
    public PlanPeoXqBean(String route, String locationName, String sex, String name, int id, String department, String job, String checkingPoint, String routeName) {
        this.route = route;
        this.locationName = locationName;
        this.sex = sex;
        this.name = name;
        this.id = id;
        this.department = department;
        this.job = job;
        this.checkingPoint = checkingPoint;
        this.routeName = routeName;
    }

    public int getId() {
        return id;
    }

    public String getSex() {
        return sex;
    }

    public String getName() {
        return name;
    }

    public String getDepartment() {
        return department;
    }

    public String getJob() {
        return job;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCheckingPoint() {
        return checkingPoint;
    }
}
