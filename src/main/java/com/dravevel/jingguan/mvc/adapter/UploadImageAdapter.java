/*
 * Backs the upload grid with a list of local image paths; getView loads each path with Glide and
 * shows a null entry as the add-picture tile.
 */
package com.dravevel.jingguan.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravevel.jingguan.R;

import java.util.LinkedList;

/**
 * 上报事件要上传的图片：每项是图片的本地地址，null项是"添加图片"格子
 */
public class UploadImageAdapter extends BaseAdapter {
    private Context mContext;
    private LinkedList<String> mList;

    public UploadImageAdapter(Context context, LinkedList<String> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Swaps in the given list reference rather than copying it, then redraws so the grid reflects
     * the new contents and size.
     */
    public void update(LinkedList<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given; the root of item_upload_image must be an ImageView for
        // this cast to succeed.
        ImageView image = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_upload_image, parent, false));
        if (mList.get(position) == null) {
            image.setImageResource(R.mipmap.icon_add_pic);
        } else {
            // If loading fails, Glide shows icon_logging instead.
            Glide.with(mContext).load(mList.get(position)).error(R.mipmap.icon_logging).into(image);
        }
        return image;
    }
}
