/*
 * Thin wrappers over Log.e. e(msg) and error(msg) both log under the fixed tag, and the
 * two-argument form turns any object into text with String.valueOf, so null logs as null.
 */
package com.dravevel.jingguan.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "jingguan";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
