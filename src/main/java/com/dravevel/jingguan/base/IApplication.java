/*
 * Keeps app-wide state in static fields: the Application context, the xUtils setup, and a list of
 * registered activities that finishAll closes together. An activity is in the list only after
 * addActivity has been called for it.
 */
package com.dravevel.jingguan.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化xUtils，保存全局Context，登记打开的页面
 */
public class IApplication extends Application {
    /*** 最后来到前台的页面 ***/
    public static Activity mActivity;
    private static Context mContext;
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before xUtils starts, so getContext works anywhere once the process has started.
        mContext = this;
        x.Ext.init(this);
    }

    public static Context getContext() {
        return mContext;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有登记的页面，退出应用
     */
    public static void finishAll() {
        // Iterates over a copy, so the list may change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards so the finished activities are no longer referenced.
        activities.clear();
    }

    /**
     * 退出登录：只关闭已登记的页面，刚打开的登录页还未登记，会留下
     */
    public static void exit() {
        finishAll();
    }
}
