/*
 * Forwards every argument unchanged to NoFinishRouteBean, so getTaskId and the other getters
 * behave exactly as in the parent.
 */
package com.dravevel.jingguan.entity;

/**
 * 未完成任务详情的任务部分：和未完成任务列表的一条相同
 */
public class UnRouteCommonBean extends NoFinishRouteBean {

    public UnRouteCommonBean(String route, String locationName, String sex, String name, String department, String job, int taskId, String checkingPoint, String routeName) {
        super(route, locationName, sex, name, department, job, taskId, checkingPoint, routeName);
    }
}
