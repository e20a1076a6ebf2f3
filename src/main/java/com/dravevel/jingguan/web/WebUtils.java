/*
 * Turns on JavaScript and DOM storage, which gives pages localStorage, before loading the URL so
 * the first page already has these settings.
 */
package com.dravevel.jingguan.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 网页设置：开启JS（页面的setData等方法由app调用）后加载网址
 */
public class WebUtils {

    public static void setWebInfo(WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.loadUrl(url);
    }
}
