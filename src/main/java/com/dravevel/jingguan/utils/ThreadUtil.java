/*
 * One Handler bound to the main Looper is created when the class loads and is shared by every
 * call.
 */
package com.dravevel.jingguan.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 切到主线程执行
 */
public class ThreadUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 在主线程延迟delayMillis毫秒后执行
     */
    public static void runInUIThread(Runnable task, long delayMillis) {
        // A delay of 0 still queues the task behind work already posted to the main thread.
        mainHandler.postDelayed(task, delayMillis);
    }
}
