/*
 * Starts activities. Every public overload builds an Intent aimed at the class of the Activity
 * instance passed in, adds the extras and hands it to start, which picks the task flag and the
 * optional fade. Only the instance's class is used; that instance itself is never started.
 */
package com.dravevel.jingguan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转：目标以实例传入，按其类打开；anim为1时淡入淡出
 */
public class ActivityUtils {

    public static void hrefActivity(Context context, Activity activity, int anim) {
        hrefActivity(context, activity, null, anim);
    }

    public static void hrefActivity(Context context, Activity activity, Bundle bundle, int anim) {
        Intent intent = new Intent(context, activity.getClass());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(context, intent, anim);
    }

    /**
     * anim 0 means no custom transition.
     */
    public static void hrefActivity(Activity context, Activity activity, Bundle bundle) {
        hrefActivity(context, activity, bundle, 0);
    }

    public static void hrefActivity(Activity context, Activity activity, String key, String value, int anim) {
        Intent intent = new Intent(context, activity.getClass());
        intent.putExtra(key, value);
        start(context, intent, anim);
    }

    /**
     * Starting from a non-Activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK.
     * The fade applies only when the context is an Activity, because overridePendingTransition
     * belongs to Activity.
     */
    private static void start(Context context, Intent intent, int anim) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (anim == 1 && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
