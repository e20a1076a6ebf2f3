/*
 * Reports page-load completion to an optional listener. shouldOverrideUrlLoading is not
 * overridden, so navigation follows the WebViewClient default.
 */
package com.dravevel.jingguan.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页在本WebView内打开，加载完毕时回调onFinished
 */
public class MyWebViewClient extends WebViewClient {
    private OnWebviewPageFinished mListener;

    public interface OnWebviewPageFinished {
        void onFinished();
    }

    public MyWebViewClient(OnWebviewPageFinished listener) {
        mListener = listener;
    }

    /**
     * Returns a new client on every call, not a shared one.
     */
    public static MyWebViewClient getInstance(OnWebviewPageFinished listener) {
        return new MyWebViewClient(listener);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A null listener is allowed and is skipped.
        if (mListener != null) {
            mListener.onFinished();
        }
    }
}
