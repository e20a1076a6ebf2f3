package com.dravevel.jingguan.utils;

import java.util.Collection;

public class EmptyUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * null或空集合为空
     */
    public static boolean isNotEmpty(Object obj) {
        return obj != null && !(obj instanceof Collection && ((Collection) obj).isEmpty());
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
