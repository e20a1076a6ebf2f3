/*
 * Loading dialog that shows the given message. A tap outside does not close it, but the back key
 * still cancels it because cancelable keeps its default.
 */
package com.dravevel.jingguan.weight;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dravevel.jingguan.R;

/**
 * 加载中对话框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.dialog_loading_tv)).setText(message);
        setCanceledOnTouchOutside(false);
    }
}
