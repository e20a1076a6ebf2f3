/*
 * Reuses PlanPeoXqBean for a person planned for today, storing the person id as id and leaving
 * route, locationName and checkingPoint null.
 */
package com.dravevel.jingguan.entity;

/**
 * 今日计划巡检的人：人员id、性别、姓名、巡检路线名称、职务和部门
 */
public class ElecPeoBean extends PlanPeoXqBean {

    public ElecPeoBean(int id, String sex, String name, String routeName, String job, String department) {
        super(null, null, sex, name, id, department, job, null, routeName);
    }
}
