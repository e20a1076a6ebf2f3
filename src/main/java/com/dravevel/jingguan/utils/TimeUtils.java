/*
 * Converts between times and text. Each call builds its own SimpleDateFormat, which is not
 * thread-safe, and every call uses the default time zone.
 */
package com.dravevel.jingguan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间与字符串互转，格式 yyyy-MM-dd HH:mm:ss
 */
public class TimeUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间；onlyDate为true时只要日期 yyyy-MM-dd
     */
    public static String getNowTimeString(boolean onlyDate) {
        return new SimpleDateFormat(onlyDate ? "yyyy-MM-dd" : PATTERN, Locale.CHINA).format(new Date());
    }

    public static String millis2String(long millis) {
        // millis counts from the epoch, so 0 formats as the epoch in the device's zone.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 解析失败返回-1
     */
    public static long string2Millis(String time) {
        try {
            // A null string throws NullPointerException, which is not caught here. Only text that
            // fails to parse gives -1.
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
