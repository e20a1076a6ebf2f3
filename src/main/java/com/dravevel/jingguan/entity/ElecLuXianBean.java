/*
 * A route planned for today, reusing PlanPeoXqBean's fields.
 */
package com.dravevel.jingguan.entity;

/**
 * 今日计划巡检的路线：和计划详情的一条相同，没有性别；id为路线id
 */
public class ElecLuXianBean extends PlanPeoXqBean {

    public ElecLuXianBean(String route, String locationName, String name, int id, String department, String job, String checkingPoint, String routeName) {
        // Passes null for the parent's third argument, the sex slot, and forwards the rest in
        // order.
        super(route, locationName, null, name, id, department, job, checkingPoint, routeName);
    }
}
