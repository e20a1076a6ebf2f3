/*
 * Wraps a focusable, full-width PopupWindow inflated from pop_select_pic instead of extending it,
 * and exposes only show and dismiss. The take-photo and pick-photo buttons share the caller's
 * listener, which has to tell them apart by view id and close the popup itself; cancel only
 * dismisses.
 */
package com.dravevel.jingguan.weight.loadimg;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dravevel.jingguan.R;

/**
 * 选图片的底部弹窗：拍照、从相册选择交给调用者的点击监听，取消关闭弹窗
 */
public class SelectPicPopupWindow {
    private final PopupWindow mWindow;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_select_pic, null);
        mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        view.findViewById(R.id.takePhotoBtn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.pickPhotoBtn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        mWindow.dismiss();
    }

    /**
     * Nothing is shown until the caller calls this with a parent view from the activity's window.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        mWindow.showAtLocation(parent, gravity, x, y);
    }
}
