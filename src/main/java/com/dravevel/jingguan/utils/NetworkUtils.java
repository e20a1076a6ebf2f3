/*
 * Reports whether the device has a connected active network. It asks through the application
 * context, so no Activity is needed.
 */
package com.dravevel.jingguan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravevel.jingguan.base.IApplication;

public class NetworkUtils {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) IApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both end as false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
