/*
 * Binds VideoListBean items into RecyclerView rows that show a name and a Glide-loaded thumbnail.
 * The play icon is registered for child clicks, so taps on it are reported through the adapter's
 * item-child click listener instead of a listener set here.
 */
package com.dravevel.jingguan.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.entity.VideoListBean;

public class VideoListNewAdapter extends BGARecyclerViewAdapter<VideoListBean> {

    private Context mContext;

    public VideoListNewAdapter(RecyclerView recyclerView, Context mcontex) {
        super(recyclerView, R.layout.item_video_list);
        this.mContext = mcontex;
    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, VideoListBean model) {
        helper.setText(R.id.tv, model.getName());
        // The same drawable serves as placeholder while loading and as the image if the load
        // fails, so a failed load looks like a loading one.
        Glide.with(mContext).load(model.getImguRL())
                .error(R.mipmap.icon_logging2)
                .placeholder(R.mipmap.icon_logging2).into(
                (ImageView) helper.getView(R.id.iv));
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        // Only the play icon is registered; the rest of the row is not given a child-click
        // callback here.
        helper.setItemChildClickListener(R.id.iv_palyer);
    }

}
