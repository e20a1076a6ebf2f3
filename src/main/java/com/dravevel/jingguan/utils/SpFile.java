/*
 * Wraps one private SharedPreferences file, fetched again from the application context on every
 * call. Writes use apply, so they show in memory at once and reach disk in the background.
 */
package com.dravevel.jingguan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravevel.jingguan.base.IApplication;

/**
 * 本地存储（SharedPreferences），没有的键返回""
 */
public class SpFile {
    private static final String NAME = "jingguan";

    private static SharedPreferences sp() {
        return IApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void clearData() {
        // Removes every key in this file, not only the keys written through this class.
        sp().edit().clear().apply();
    }
}
