package com.dravevel.jingguan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"；isChinese时为 "yyyy年MM月dd日 HH:mm:ss"
     */
    public static String getNowTimeString(boolean isChinese) {
        return new SimpleDateFormat(isChinese ? "yyyy年MM月dd日 HH:mm:ss" : "yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
