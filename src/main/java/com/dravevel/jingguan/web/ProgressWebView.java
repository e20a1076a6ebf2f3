/*
 * Shows a thin load bar across the top of the WebView while a page loads. The constructor adds a
 * hidden WebViewProgressBar as a child and installs a chrome client that drives it. setProgress
 * offers the same logic to outside callers. Both paths reveal the bar below 100, clamp the shown
 * value to at least 5, and at 100 post a task on the shared handler that hides the bar 200 ms
 * later.
 */
package com.dravevel.jingguan.web;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressWebView extends WebView {

    private WebViewProgressBar progressBar;
    private Handler handler;
    private WebView webView;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new WebViewProgressBar(context);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar.setVisibility(GONE);
        addView(progressBar);
        // The Handler is bound to the looper of the thread that builds the view, so the delayed
        // hide task runs on that thread.
        handler = new Handler();
        this.webView = this;
        setWebChromeClient(new MyWebChromeClient());


    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                // 加载完毕
                progressBar.setProgress(100);
                // The 200 ms delay keeps the full bar on screen briefly before runnable hides it.
                handler.postDelayed(runnable, 200);
            }else{
                // 加载中
                if(progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
            }
            // 设置进度，最小显示5%
            progressBar.setProgress(newProgress < 5 ? 5 : newProgress);
            // The superclass gets the clamped value too, so a reported 2 is passed up as 5.
            super.onProgressChanged(view, newProgress < 5 ? 5 : newProgress);
        }
    }

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            progressBar.setVisibility(GONE);
        }
    };

    /**
     * Runs the same show, clamp and delayed-hide steps as the chrome client, for callers that
     * report progress themselves; unlike that path, it calls no superclass callback.
     */
    public void setProgress(int newProgress){

        if (newProgress == 100) {
            // 加载完毕
            progressBar.setProgress(100);
            handler.postDelayed(runnable, 200);
        }else{
            // 加载中
            if(progressBar.getVisibility() == GONE)
                progressBar.setVisibility(VISIBLE);
        }
        // 设置进度，最小显示5%
        progressBar.setProgress(newProgress < 5 ? 5 : newProgress);

    }

}
