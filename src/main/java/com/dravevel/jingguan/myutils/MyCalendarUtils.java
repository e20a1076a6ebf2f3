/*
 * Formats a date as a zero-padded year-month-day string, taking the month as zero-based, as
 * Calendar does.
 */
package com.dravevel.jingguan.myutils;

import java.util.Calendar;

public class MyCalendarUtils {

    /**
     * 获取 2017-01-01 这种格式的日期
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     * @return
     */
    public static String getNowTimeStr(int year, int monthOfYear, int dayOfMonth) {
        String selectTime;
        // Only the all-zero triple means today; any other combination, even one with a single
        // zero, is formatted as given.
        if (year==0&&monthOfYear==0&&dayOfMonth==0) {
            //如果年月日都没传，去获取系统时间
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            monthOfYear = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // Input months are zero-based like Calendar.MONTH, so (2017, 0, 5) becomes month 1 and
        // yields "2017-01-05"; the year itself is never padded.
        monthOfYear=monthOfYear+1;
        selectTime=year+"";
        //拼接成这种 2017-01-01
        if (monthOfYear < 10) {
            selectTime = selectTime + "-0" + monthOfYear;
        } else {
            selectTime = selectTime + "-" + monthOfYear;
        }
        if (dayOfMonth < 10) {
            selectTime = selectTime + "-0" + dayOfMonth;
        } else {
            selectTime = selectTime + "-" + dayOfMonth;
        }
        return selectTime;
    }
}
