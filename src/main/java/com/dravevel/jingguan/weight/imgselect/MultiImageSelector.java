/*
 * Collects image-picker options through chained setters. start() copies them into an Intent for
 * MultiImageSelectorActivity and launches it for a result under the caller's request code. The
 * result Intent carries the chosen paths under EXTRA_RESULT.
 */
package com.dravevel.jingguan.weight.imgselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 多图选择：设置后start打开MultiImageSelectorActivity，选中的图片路径以"select_result"交回
 */
public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";
    private boolean mShowCamera = true;
    /**
     * Defaults to 9, the same fallback the activity uses when the extra is absent; the limit
     * applies only to newly picked images, not to those passed through origin().
     */
    private int mCount = 9;
    private boolean mMulti;
    /**
     * Stays null unless origin() is called, and the activity then starts its result from an empty
     * list.
     */
    private ArrayList<String> mOrigin;

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /** 是否也可拍照 */
    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    /** 这次最多新选几张 */
    public MultiImageSelector count(int count) {
        mCount = count;
        return this;
    }

    /** 可多选 */
    public MultiImageSelector multi() {
        mMulti = true;
        return this;
    }

    /** 已选的图片，选完连同新选的一起交回 */
    public MultiImageSelector origin(ArrayList<String> images) {
        mOrigin = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, mShowCamera)
                .putExtra(MultiImageSelectorActivity.EXTRA_COUNT, mCount)
                .putExtra(MultiImageSelectorActivity.EXTRA_MULTI, mMulti)
                .putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_ORIGIN, mOrigin);
        activity.startActivityForResult(intent, requestCode);
    }
}
