/*
 * Holds four complaint counts by period, set once and read through getters.
 */
package com.dravevel.jingguan.entity;

/**
 * 投诉建议数：今日、本月、本季、本年
 */
public class AdviceBean {
    private int month;
    private int year;
    private int day;
    private int quarter;

    /**
     * The argument order is month, year, day, quarter, not the order the periods run in, so
     * callers must pass month first.
     */
    public AdviceBean(int month, int year, int day, int quarter) {
        this.month = month;
        this.year = year;
        this.day = day;
        this.quarter = quarter;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public int getDay() {
        return day;
    }

    public int getQuarter() {
        return quarter;
    }
}
