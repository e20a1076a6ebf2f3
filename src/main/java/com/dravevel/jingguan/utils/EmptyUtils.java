package com.dravevel.jingguan.utils;

public class EmptyUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 空值返回""
     */
    public static String BackNotNullStr(String str) {
        return isEmpty(str) ? "" : str;
    }

    public static int BackNotNullInt(Integer value) {
        return value == null ? 0 : value;
    }
}
