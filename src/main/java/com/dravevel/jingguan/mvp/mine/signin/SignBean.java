/*
 * Mutable sign-in record filled through setters; every field starts at its default, 0 or null,
 * until set.
 */
package com.dravevel.jingguan.mvp.mine.signin;

/**
 * 签到记录：谁（姓名、性别）在哪个签到点、什么时间签到
 */
public class SignBean {
    private int id;
    private String sex;
    private String name;
    private String spotsName;
    private String dateTime;

    public void setId(int id) {
        this.id = id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpotsName() {
        return spotsName;
    }

    public void setSpotsName(String spotsName) {
        this.spotsName = spotsName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
