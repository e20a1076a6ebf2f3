/*
 * Formats the current date with the Chinese year, month and day characters, using a fresh
 * formatter on each call.
 */
package com.dravevel.jingguan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日历
 */
public class CalendarUtils {

    /**
     * 今天，写成签到时间里的样子 yyyy年MM月dd日（签到列表把它换成"今天"）
     */
    public static String backDataYearMonth() {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
    }
}
