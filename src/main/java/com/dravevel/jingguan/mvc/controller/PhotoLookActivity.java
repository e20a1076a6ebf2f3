/*
 * Full-screen image viewer. Glide loads the URL from the ImgUrl extra into a zoomable PhotoView,
 * with the same mipmap shown while loading and on failure. A tap on the photo closes the screen.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/***
 * 图片 放大 查看
 */
@ContentView(R.layout.activity_photo_look)
public class PhotoLookActivity extends BaseActivity {
    @ViewInject(R.id.iv_photo)
    private PhotoView mPhotoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
        setListener();
    }

    private void setListener() {
        // A single tap on the image finishes the activity, giving a way out besides the back key.
        mPhotoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                finish();
            }
        });
    }

    private void getData() {
        String uri = getIntent().getStringExtra("ImgUrl");
        Glide.with(this).load(uri)
                .error(R.mipmap.icon_logging)
                .placeholder(R.mipmap.icon_logging)
                .into(mPhotoView);
    }

    private void initView() {
        // CENTER_INSIDE fits the whole image in the view without enlarging it before the user
        // zooms.
        mPhotoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
}
