/*
 * Reads the hour from the device clock in the default time zone, so hour 18 gives true and hour 6
 * gives false.
 */
package com.dravevel.jingguan.utils;

import java.util.Calendar;

public class DayNightUtils {

    /**
     * 当前是否夜间（18点到次日6点），夜间返回true
     */
    public static boolean isNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 18 || hour < 6;
    }
}
