/*
 * Shows long toasts through the application context, so no Activity is needed.
 */
package com.dravevel.jingguan.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dravevel.jingguan.base.IApplication;

public class ToastUtils {

    public static void showLongToast(String msg) {
        // Toast needs a thread with a Looper; from a background thread, call showLongToastSafe
        // instead.
        Toast.makeText(IApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 可在任意线程调用，在主线程显示
     */
    public static void showLongToastSafe(final String msg) {
        // Each call makes a new Handler on the main Looper and queues the toast there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showLongToast(msg);
            }
        });
    }
}
