/*
 * Shows the details of one reported inspection entry, read from Intent string extras, with its
 * text fields and a grid of images. onCreate runs initView, which sets up the grid; initdata,
 * which reads the extras, splits the content into text and image URLs and fills the TextViews
 * through setData; and setadapter, which binds the parsed URL list. Tapping an image opens
 * PhotoLookActivity with that image's URL.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 电子巡检 采集详情
 */
@ContentView(R.layout.activity_electron_collect_xq)
public class Activity_Electron_Collect_Xq extends BaseActivity {
    /*事件内容TextView*/
    @ViewInject(R.id.elevent_content)
    private TextView mTvcontent;
    /*事件位置TextView*/
    @ViewInject(R.id.y_location)
    private TextView mTvlocation;
    /*图片集合*/
    @ViewInject(R.id.item_collect_rv)
    private RecyclerView mRecyclerView;
    /*事件类型*/
    @ViewInject(R.id.elevent_type)
    private TextView mTvType;
    /*电话*/
    @ViewInject(R.id.phonepp)
    private TextView mTvphonepp;
    /*上报人*/
    @ViewInject(R.id.people_tvd)
    private TextView mTvpeople;
    /*上报路线*/
    @ViewInject(R.id.luxian_coent)
    private TextView mTvluxian;
    /*上报时间*/
    @ViewInject(R.id.tv_timevv)
    private TextView mTvTime;
    /*String定义上报过来的数据*/
    private String Xqcontent;
    private String XqeventLocation;
    private String XqeventType;
    private String Xqphone;
    private String Xqluxian;
    private String Xqname;
    private String Xqtime;
    /*正常显示到页面的内容和图片*/
    private String rellyContent;
    private String imgUrl;
    /*解析后的图片的集合*/
    private List<String> imgUrlList = new ArrayList<>();

    /**
     * setadapter reads imgUrlList, which initdata fills, so this call order must hold; binding
     * first would find an empty list and attach no adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initdata();
        setadapter();
    }
    /**
     * 将图片绑定到集合中
     */
    private void setadapter() {
        // With no image URLs, no adapter is attached at all, so the grid stays blank rather than
        // showing placeholders.
        if (EmptyUtils.isNotEmpty(imgUrlList)) {
            LogUtils.e(TAG, "第一图片地址" + imgUrlList.get(0));
            mRecyclerView.setAdapter(new CommonAdapter<String>(this, R.layout.item_collect_img, imgUrlList) {
                @Override
                protected void convert(ViewHolder holder, String s, final int position) {
                    /*将图片绑定到imageview上*/
                    Glide.with(mContext)
                            .load(s)
                            .error(R.mipmap.icon_logging)
                            .placeholder(R.mipmap.icon_logging)
                            .into((ImageView) holder.getView(R.id.item_collect_imgg));
                    holder.setOnClickListener(R.id.item_collect_imgg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            // The URL is looked up by position in imgUrlList, so it is the same
                            // string that was just loaded into this cell.
                            bundle.putString("ImgUrl", imgUrlList.get(position));
                            // The tapped image's URL travels in the bundle under the key "ImgUrl".
                            ActivityUtils.hrefActivity(Activity_Electron_Collect_Xq.this, new PhotoLookActivity(), bundle, 1);

                        }
                    });
                }
            });
        }

    }

    /**
     * 初始化数据
     */
    private void initdata() {
        Xqcontent = getIntent().getStringExtra("Xqcontent");        //上报内容
        XqeventLocation = getIntent().getStringExtra("XqeventLocation");  //上报位置
        XqeventType = getIntent().getStringExtra("XqeventType");    //上报类型
        Xqphone = getIntent().getStringExtra("Xqphone");    //上报联系电话
        Xqluxian = getIntent().getStringExtra("Xqluxian");     //上报路线
        Xqname = getIntent().getStringExtra("Xqname");      //上报人
        Xqtime = getIntent().getStringExtra("Xqtime");      //上报时间
        LogUtils.e(TAG, "上报传过来的数据" + Xqcontent + XqeventLocation + XqeventType + Xqphone + Xqluxian + Xqname + Xqtime);
        // 内容与图片地址以"$$$"分隔
        if (EmptyUtils.isNotEmpty(Xqcontent) && Xqcontent.contains("$$$")) {
            // The dollar signs sit in character classes because a bare $ is an end anchor in a
            // regex. "desc$$$a.jpg,b.jpg" gives ["desc", "a.jpg,b.jpg"]. Any parts after a second
            // "$$$" are ignored.
            String[] strContent = Xqcontent.split("[$][$][$]");
            // The length check matters because a content of just "$$$" splits to an empty array.
            // In that case the text becomes "" and no image URL is set.
            rellyContent = strContent.length > 0 ? strContent[0] : "";
            // "text$$$" splits to ["text"] because trailing empty strings are dropped, so
            // imgUrl stays null and no images are shown.
            imgUrl = strContent.length > 1 ? strContent[1] : null;
        } else if (EmptyUtils.isNotEmpty(Xqcontent)) {
            rellyContent = Xqcontent;
        }
        // Each comma-separated piece becomes one image, so "a.jpg,b.jpg" yields two cells.
        // "a.jpg," yields one cell because the trailing empty piece is dropped. A leading or
        // doubled comma adds an empty string, which Glide shows as the error icon.
        if (EmptyUtils.isNotEmpty(imgUrl) && imgUrl.contains(",")) {
            String[] strImgList = imgUrl.split(",");
            for (int i = 0; i < strImgList.length; i++) {
                imgUrlList.add(strImgList[i]);
            }
        } else if (EmptyUtils.isNotEmpty(imgUrl)) {
            imgUrlList.add(imgUrl);
        }
        // This runs only after parsing, so the content view gets the text part and not the raw
        // string with its image URLs.
        setData();
    }


    private void setData() {
        // Missing extras are null, and setText(null) shows an empty field. rellyContent is also
        // null when Xqcontent is empty.
        mTvlocation.setText(XqeventLocation);
        mTvcontent.setText(rellyContent);
        mTvType.setText(XqeventType);
        mTvphonepp.setText(Xqphone);
        mTvluxian.setText(Xqluxian);
        mTvpeople.setText(Xqname);
        mTvTime.setText(Xqtime);
    }

    private void initView() {
        initTitle(true, "详情");
        // Images are laid out six per row in a vertically scrolling staggered grid.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL));
    }

    /**
     * Only the superclass cleanup runs here; the activity releases nothing of its own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
