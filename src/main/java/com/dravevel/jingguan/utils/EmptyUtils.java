/*
 * Emptiness checks used across the app. A string is empty when it is null, blank after trimming,
 * or the literal text null. Arrays, collections and JSON arrays are judged by element count, and
 * any other object falls back to its toString under the string rule.
 */
package com.dravevel.jingguan.utils;

import org.json.JSONArray;

import java.lang.reflect.Array;
import java.util.Collection;

public class EmptyUtils {

    public static boolean isEmpty(String str) {
        // "  " is empty through trim, but " null " is not, because the literal test compares the
        // untrimmed string.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 数组、集合和JSON数组要有元素才算非空
     */
    public static boolean isNotEmpty(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj.getClass().isArray()) {
            return Array.getLength(obj) > 0;
        } else if (obj instanceof Collection) {
            return !((Collection) obj).isEmpty();
        } else if (obj instanceof JSONArray) {
            return ((JSONArray) obj).length() > 0;
        }
        return isNotEmpty(obj.toString());
    }

    public static boolean isEmpty(Object obj) {
        return !isNotEmpty(obj);
    }

    /**
     * 空值返回""
     */
    public static String BackNotNullStr(String str) {
        return isEmpty(str) ? "" : str;
    }

    /**
     * null becomes 0 instead of throwing on unboxing.
     */
    public static int BackNotNullInt(Integer value) {
        return value == null ? 0 : value;
    }
}
