/*
 * Read-only record of a candidate handler; job and department are stored, but getters exist only
 * for id, name and phone.
 */
package com.dravevel.jingguan.entity;

/**
 * 可选的处理人：人员id、姓名、电话、职务和部门
 */
public class SelectedPeopleBean {
    private int id;
    private String name;
    private String phone;
    private String job;
    private String department;

    public SelectedPeopleBean(int id, String name, String phone, String job, String department) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.job = job;
        this.department = department;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
