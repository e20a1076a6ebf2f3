/*
 * Hands calls and messages to the system apps. Each helper builds an Intent with a tel or smsto
 * URI and starts it from the application context.
 */
package com.dravevel.jingguan.utils;

import android.content.Intent;
import android.net.Uri;

import com.dravevel.jingguan.base.IApplication;

/**
 * 打电话、发短信：交给手机的拨号和短信页面
 */
public class PhoneUtils {

    /**
     * 打开拨号页面，号码已填好
     */
    public static void dial(String phone) {
        start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 直接拨打电话
     */
    public static void call(String phone) {
        // Unlike ACTION_DIAL, ACTION_CALL places the call without user confirmation and needs the
        // CALL_PHONE permission.
        start(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /**
     * 打开短信页面，收件人和内容已填好
     */
    public static void sendSms(String phone, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // sms_body is the extra that messaging apps read for the prefilled text.
        intent.putExtra("sms_body", content);
        start(intent);
    }

    private static void start(Intent intent) {
        // Needed because the application context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IApplication.getContext().startActivity(intent);
    }
}
