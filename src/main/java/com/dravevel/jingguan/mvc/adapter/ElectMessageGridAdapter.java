/*
 * Shows an array of image addresses as a grid, one ImageView per entry loaded with Glide; count,
 * item and id all come straight from the array index.
 */
package com.dravevel.jingguan.mvc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 消息里的图片网格：每个地址一格
 */
public class ElectMessageGridAdapter extends BaseAdapter {
    private Activity activity;
    private String[] imgs;

    public ElectMessageGridAdapter(Activity activity, String[] imgs) {
        this.activity = activity;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        return imgs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            // Converts 80 dp to pixels, so a density of 2.0 gives 160 px tall cells that fill the
            // column width.
            int size = (int) (80 * activity.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Runs for reused views too, so a recycled cell is pointed at the new position's image.
        Glide.with(activity).load(imgs[position]).into(imageView);
        return imageView;
    }
}
