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
     * 对象：null为空，集合没有元素为空
     */
    public static boolean isNotEmpty(Object obj) {
        if (obj instanceof Collection) {
            return !((Collection) obj).isEmpty();
        }
        return obj != null;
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
