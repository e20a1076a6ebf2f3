/*
 * Reuses PlanPeoXqBean for an unfinished task, keeping the task id in the inherited id so
 * getTaskId simply returns getId.
 */
package com.dravevel.jingguan.entity;

/**
 * 今日未完成的巡检任务：和计划详情的一条相同，id为任务id
 */
public class NoFinishRouteBean extends PlanPeoXqBean {

    public NoFinishRouteBean(String route, String locationName, String sex, String name, String department, String job, int taskId, String checkingPoint, String routeName) {
        super(route, locationName, sex, name, taskId, department, job, checkingPoint, routeName);
    }

    public int getTaskId() {
        return getId();
    }
}
