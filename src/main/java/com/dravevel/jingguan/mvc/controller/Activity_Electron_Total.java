/*
 * Shows one of four lists picked by the "type" intent extra: planned inspectors, unfinished
 * routes, reported events or planned routes. All four come from one endpoint, with the type sent
 * as a request parameter. onCreate reads the extras, sets the title and pull-to-refresh, then
 * fetches. Each successful response clears every list, switches the animator between the list and
 * the empty view, parses rows into the list for the current type and installs a new adapter.
 * Tapping a row opens a detail screen chosen by type and passes that row's id; pull-to-refresh
 * re-fetches, and so does onResume once the event adapter exists.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.entity.BaseBean;
import com.dravevel.jingguan.entity.BaseBean2;
import com.dravevel.jingguan.entity.EleManageCollectBean;
import com.dravevel.jingguan.entity.ElecLuXianBean;
import com.dravevel.jingguan.entity.ElecPeoBean;
import com.dravevel.jingguan.entity.NoFinishRouteBean;
import com.dravevel.jingguan.http.MapUtils;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.NetworkUtils;
import com.dravevel.jingguan.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_electron_total)
public class Activity_Electron_Total extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Selects the request, the title and the row layout; the code checks for "planPeople",
     * "newEvent", "planRoute" and "unfinishRoute", and it must be non-null because every check
     * calls equals on it.
     */
    private String type;
    /**
     * Count text from the intent's "size" extra, shown in the header with a unit suffix; it is not
     * computed from the fetched rows, so it need not match the list length.
     */
    private String DataSize;
    @ViewInject(R.id.activity_electron_total_tv_type)
    private TextView mTvType;
    @ViewInject(R.id.activity_electron_total_tv_num)
    private TextView mTvNum;
    /**
     * Child 0 is the list and child 1 the empty view, shown when there are no rows, the request
     * fails or there is no network.
     */
    @ViewInject(R.id.activity_electron_total_animator)
    private ViewAnimator mAnimator;
    @ViewInject(R.id.activity_electron_refresh)
    private BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.activity_electron_rv)
    private RecyclerView mReview;
    /**
     * Only built for the "newEvent" type; once it is non-null, onResume re-fetches.
     */
    private CommonAdapter<EleManageCollectBean> mCollectAdapter;
    /**
     * Each of these four lists backs one type's adapter; only the list for the current type is
     * filled by parseData.
     */
    private List<ElecPeoBean> mPeoBeanList=new ArrayList<>();
    private List<ElecLuXianBean> mLuBeanList=new ArrayList<>() ;
    private List<NoFinishRouteBean> mNoFinishRouteBeanList=new ArrayList<>();
    private List<EleManageCollectBean> mEleManageCollectBeanList = new ArrayList<>();
    /**
     * Filled by matchUrlList with one entry per event, in event order, so index i lines up with
     * mEleManageCollectBeanList index i and the adapter position.
     */
    private List<BaseBean> imgUrlList=new ArrayList<>(); //数据图片
    /**
     * Parallel to imgUrlList: the text part of each event's content, indexed the same way.
     */
    private List<BaseBean2> strRellyContentList=new ArrayList<>(); //实际上传内容


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because initView and getData both call equals on type.
        initData();
        initView();
        getData();
    }

    /**
     * 清除所有数据
     */
    private void clearAll(){
        // Clearing before each parse stops a refresh from appending rows a second time and keeps
        // the two event side lists aligned with the new event list.
        mPeoBeanList.clear();
        mLuBeanList.clear();
        mNoFinishRouteBeanList.clear();
        mEleManageCollectBeanList.clear();
        imgUrlList.clear();
        strRellyContentList.clear();
    }
    /**
     * 获取网络数据
     */
    private void getData() {
        // When offline, no request is sent and no loading dialog is shown, so only the toast, the
        // empty view and ending any pull-down refresh are needed.
        if (NetworkUtils.isConnected()){
            showLoadingDialog();
            // The type string goes into the query map, so the server returns rows for that
            // category only.
            Map<String, String> map = MapUtils.getElectronTodayMap(type);
            XutilsHttp.getInstance().get(Constant.ElectronTotayUrl1, map, new XutilsHttp.XCallBack() {
                @Override
                public void onResponse(String result) {
                    LogUtils.e(TAG, "获取数据成功" + result);
                    clearAll();
                    // This first parse only chooses the animator child; a missing "datas" or
                    // "rows" throws here, is printed, and leaves the animator showing what it
                    // showed before.
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        JSONArray jsonArray = jsonObject.getJSONObject("datas").getJSONArray("rows");
                        if (jsonArray.size()==0){
                            mAnimator.setDisplayedChild(1);
                        }else {
                            mAnimator.setDisplayedChild(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // parseData parses the same string again into the list for the current type,
                    // and setAdapter then installs a new adapter over that list.
                    parseData(result);
                    setAdapter();
                    mRefreshLayout.endRefreshing();
                    dismissLoadingDialog();
                    // Returns to the top, so a refresh does not leave the view at an old scroll
                    // position.
                    mReview.smoothScrollToPosition(0);
                }


                @Override
                public void onFail(String result) {
                    LogUtils.e(TAG, "获取数据失败" + result);
                    // Shows the empty view even if rows from an earlier load exist; the lists are
                    // not cleared on this path.
                    mAnimator.setDisplayedChild(1);
                    mRefreshLayout.endRefreshing();
                    dismissLoadingDialog();
                }
            }); }else {
                ToastUtils.showLongToast("请检查你的网络状态");
                mAnimator.setDisplayedChild(1);
                mRefreshLayout.endRefreshing();
        }

    }

    private void parseData(String result) {
        // Each branch catches its own exceptions, so a malformed row stops parsing at that row and
        // keeps the rows already added; fastjson's getIntValue yields 0 for a missing id.
        if (type.equals("planPeople")) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(result);
                JSONArray jsonArray = jsonObject.getJSONObject("datas").getJSONArray("rows");
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ElecPeoBean bean = new ElecPeoBean(object.getIntValue("id"),
                            object.getString("sex"),
                            object.getString("name"),
                            object.getString("routeName"),
                            object.getString("job"),
                            object.getString("department"));
                    mPeoBeanList.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type.equals("newEvent")) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(result);
                JSONArray mJsonArrayAll=jsonObject.getJSONObject("datas").getJSONArray("rows");
                for (int i = 0; i < mJsonArrayAll.size(); i++) {
                    JSONObject mObject=mJsonArrayAll.getJSONObject(i);
                    EleManageCollectBean mEleManageCollectBean=new EleManageCollectBean(
                            mObject.getIntValue("id"),
                            mObject.getString("eventContent"),
                            mObject.getString("eventLocation"),
                            mObject.getString("status"),
                            mObject.getString("eventTime"),
                            mObject.getString("name")
                    );
                    mEleManageCollectBeanList.add(mEleManageCollectBean);
                }
                // Runs only after every event has been added, so the side lists get exactly one
                // entry per parsed event.
                matchUrlList();
                    } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (type.equals("planRoute")) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(result);
                JSONArray jsonArray = jsonObject.getJSONObject("datas").getJSONArray("rows");
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ElecLuXianBean bean = new ElecLuXianBean(object.getString("route"),
                            object.getString("locationName"),
                            object.getString("name"),
                            object.getIntValue("id"),
                            object.getString("department"),
                            object.getString("job"),
                            object.getString("checkingPoint"),
                            object.getString("routeName"));
                    mLuBeanList.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type.equals("unfinishRoute")) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(result);
                JSONArray jsonArray = jsonObject.getJSONObject("datas").getJSONArray("rows");
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Rows of this type keep their fields under a nested "common" object, and the
                    // id stored is "taskId" rather than "id".
                    JSONObject objectCommon=object.getJSONObject("common");
                    NoFinishRouteBean bean = new NoFinishRouteBean(objectCommon.getString("route"),
                            objectCommon.getString("locationName"),
                            objectCommon.getString("sex"),
                            objectCommon.getString("name"),
                            objectCommon.getString("department"),
                            objectCommon.getString("job"),
                            objectCommon.getIntValue("taskId"),
                            objectCommon.getString("checkingPoint"),
                            objectCommon.getString("routeName"));
                    mNoFinishRouteBeanList.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void initData() {
        // Both extras are read once; later refreshes reuse them unchanged.
        type = getIntent().getStringExtra("type");
        DataSize = getIntent().getStringExtra("size");
        LogUtils.e(TAG,"类型-->"+type+DataSize);
    }


    /**
     * 初始化布局
     */
    private void initView() {
        // Only the title depends on type here; the refresh holder, layout manager and delegate are
        // set for any value.
        if (type.equals("planPeople")) {
            initTitle(true, "计划巡检人数");
        } else if (type.equals("unfinishRoute")) {
            initTitle(true, "未完成路线");
        } else if (type.equals("newEvent")) {
            initTitle(true, "上报事件");
        } else if (type.equals("planRoute")) {
            initTitle(true, "计划巡检路线");
        }
        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(this, false);
        stickinessRefreshViewHolder.setStickinessColor(R.color.main);
        stickinessRefreshViewHolder.setRotateImage(R.mipmap.bga_refresh_stickiness);
        // Attaching the holder and then the delegate makes a pull-down call
        // onBGARefreshLayoutBeginRefreshing.
        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);
        mReview.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setDelegate(this);
    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        // A new adapter is built on every call, so each load rebinds from the lists as they were
        // just cleared and refilled.
        if (type.equals("planPeople")) {
            mTvType.setText("计划巡检人数");
            // String concatenation calls toString on the buffer; for example a size of "12" shows
            // as "12人".
            mTvNum.setText(DataSize + new StringBuffer().append("人"));
            mReview.setAdapter(new CommonAdapter<ElecPeoBean>(this, R.layout.item_electron_today, mPeoBeanList) {
                @Override
                protected void convert(ViewHolder holder, ElecPeoBean elecPeoBean, int position) {
                    // Row icons alternate by position: 0 is green, 1 orange, 2 green again.
                    if (position % 2 == 0) {
                        holder.setImageResource(R.id.yy_img_xiao, R.mipmap.ygreen);
                    } else {
                        holder.setImageResource(R.id.yy_img_xiao, R.mipmap.yorange);
                    }
                    holder.setText(R.id.item_electrontoday_tv_name, elecPeoBean.getName());
                    holder.setText(R.id.item_electrontoday_tv_content, elecPeoBean.getRouteName());
                    holder.setOnClickListener(R.id.ll_y_today_u, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.e(TAG, "你点击了" + position);
                            Bundle bundle = new Bundle();
                            // The person's int id is turned into a string under "pIdStr"; for
                            // example id 37 is passed as "37".
                            bundle.putString("pIdStr", "" + mPeoBeanList.get(position).getId());
                            ActivityUtils.hrefActivity(Activity_Electron_Total.this, new Activity_Electron_Total_PeoPlanXq(), bundle, 0);
                        }
                    });


                }
            });
        } else if (type.equals("unfinishRoute")) {
            mTvType.setText("未完成路线");
            mTvNum.setText(DataSize + new StringBuffer().append("条"));
            // Uses the same row layout as planned routes but binds different fields.
            mReview.setAdapter(new CommonAdapter<NoFinishRouteBean>(this, R.layout.item_electron_todaylu, mNoFinishRouteBeanList) {
                @Override
                protected void convert(ViewHolder holder, NoFinishRouteBean beanlist, int position) {
                    if (position % 2 == 0) {
                        holder.setImageResource(R.id.yy_img_xiaolu, R.mipmap.ygreen);
                    } else {
                        holder.setImageResource(R.id.yy_img_xiaolu, R.mipmap.yorange);
                    }
                    holder.setText(R.id.item_electrontoday_tv_xianname, beanlist.getName());
                    holder.setText(R.id.item_electrontoday_tv_contentlu, beanlist.getRouteName());
                    holder.setText(R.id.item_electrontoday_tv_pername, beanlist.getName());
                    holder.setOnClickListener(R.id.ll_item_electron_taday_lu, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.e(TAG, "你点击了" + position + "1条");
                            Bundle bundle = new Bundle();
                            // The detail screen gets the task id, not a row id.
                            bundle.putString("pIdStr", "" + mNoFinishRouteBeanList.get(position).getTaskId());
                            ActivityUtils.hrefActivity(Activity_Electron_Total.this, new Activity_Electron_RouteXq(), bundle, 0);
                        }
                    });

                }
            });

        } else if (type.equals("newEvent")) {
            mTvType.setText("上报事件");
            mTvNum.setText(DataSize + new StringBuffer().append("件"));
            // The event adapter is also kept in a field, which turns on re-fetching in onResume.
            mCollectAdapter = new CommonAdapter<EleManageCollectBean>(this, R.layout.item_manage_collect_list, mEleManageCollectBeanList) {
                @Override
                protected void convert(ViewHolder holder, EleManageCollectBean eleManageCollectBean, int position) {
                    RecyclerView mrv = (RecyclerView) holder.getView(R.id.item_manage_co_rv);
                    // The nested grid has six columns, filled top to bottom by the staggered
                    // layout.
                    mrv.setLayoutManager(new StaggeredGridLayoutManager(6,StaggeredGridLayoutManager.VERTICAL));
                    // A recycled row drops the images of the event it showed before.
                    mrv.setAdapter(null);
                    // Reads imgUrlList by adapter position, which depends on matchUrlList having
                    // produced one entry per event.
                    if (EmptyUtils.isNotEmpty(imgUrlList)){
                        LogUtils.e(TAG,"图片集合"+String.valueOf(imgUrlList));
                        String strImg=imgUrlList.get(position).getName();
                        if (EmptyUtils.isNotEmpty(strImg)){
                            List<String>  mlistStrImg=new ArrayList<>();
                            // The image part is comma-separated; for example "a.jpg,b.jpg" gives
                            // two grid cells, while an empty entry skips this block and the row
                            // shows no images.
                            String [] arrImg=strImg.split(",");
                            for (int i = 0; i <arrImg.length ; i++) {
                                mlistStrImg.add(arrImg[i]);
                            }
                            mrv.setAdapter(new CommonAdapter<String>(Activity_Electron_Total.this,R.layout.item_collect_img,mlistStrImg) {
                                @Override
                                protected void convert(ViewHolder holder, String s, int position) {
                                    // icon_logging is shown while an image loads and stays if the
                                    // load fails.
                                    Glide.with(mContext).load(s)
                                            .error(R.mipmap.icon_logging)
                                            .placeholder(R.mipmap.icon_logging)
                                            .into((ImageView) holder.getView(R.id.item_collect_imgg));
                                }
                            });
                        }
                   }

                // Shows the text part split off by matchUrlList, not the raw eventContent with its
                // "$$$" and image list.
                holder.setText(R.id.item_manclist_content,strRellyContentList.get(position).getName());
                holder.setText(R.id.item_manclist_tv_location, eleManageCollectBean.getEventLocation());
                holder.setText(R.id.ele_time_yys, eleManageCollectBean.getEventTime());
                holder.setText(R.id.ele_coname44, eleManageCollectBean.getName());
                holder.setOnClickListener(R.id.stv_mine_message_detailqwdfd, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.e(TAG, "你点击了" + position + "1条");
                        // Status "0" opens the collect detail screen with key "pIdStr"; any other
                        // status opens the management detail screen with key "id".
                        if (mEleManageCollectBeanList.get(position).getStatus().equals("0")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("pIdStr", "" + mEleManageCollectBeanList.get(position).getId());
                            ActivityUtils.hrefActivity(Activity_Electron_Total.this, new Activity_Electron_Total_Collect_Xq(), bundle, 0);

                        } else {
                            LogUtils.e(TAG, "点击条目" + position);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", "" + mEleManageCollectBeanList.get(position).getId());
                            ActivityUtils.hrefActivity(Activity_Electron_Total.this, new Activity_Electron_Management_Xq(), bundle, 0);
                        }
                    }

                });


            }
        };
            mCollectAdapter.notifyDataSetChanged();
        mReview.setAdapter(mCollectAdapter);
    }
        else if (type.equals("planRoute")) {
            mTvType.setText("计划巡检路线");
            mTvNum.setText(DataSize + new StringBuffer().append("条"));
            // Planned-route rows show the route name, location name and person name.
            mReview.setAdapter(new CommonAdapter<ElecLuXianBean>(this, R.layout.item_electron_todaylu, mLuBeanList) {
                @Override
                protected void convert(ViewHolder holder, ElecLuXianBean elecLuXianBean, int position) {
                    if (position % 2 == 0) {
                        holder.setImageResource(R.id.yy_img_xiaolu, R.mipmap.ygreen);
                    } else {
                        holder.setImageResource(R.id.yy_img_xiaolu, R.mipmap.yorange);
                    }
                    holder.setText(R.id.item_electrontoday_tv_xianname, elecLuXianBean.getRouteName());
                    holder.setText(R.id.item_electrontoday_tv_contentlu, elecLuXianBean.getLocationName());
                    holder.setText(R.id.item_electrontoday_tv_pername, elecLuXianBean.getName());
                    holder.setOnClickListener(R.id.ll_item_electron_taday_lu, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.e(TAG, "你点击了" + position + "1条");
                            Bundle bundle = new Bundle();
                            bundle.putString("pIdStr", "" + mLuBeanList.get(position).getId());
                            // Passes the route row's id, as a string, under "pIdStr".
                            ActivityUtils.hrefActivity(Activity_Electron_Total.this, new Activity_Electron_Total_Xq(), bundle, 0);

                        }
                    });

                }
            });

        }
    }


    /**
     * 刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        LogUtils.e(TAG, "刷新");
        // A refresh repeats the whole fetch, replacing every list and the adapter.
        getData();
    }

    /**
     * 不支持加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load, so scrolling to the
        // bottom starts no request.
        return false;
    }

    /**
     * 从事件内容中拆分出图片地址和实际内容
     */

    private void matchUrlList() {
        for (int i = 0; i <mEleManageCollectBeanList.size() ; i++) {
            // An event is split only if its content is non-empty and contains "$$$"; null or plain
            // content goes to the last branch.
            if (EmptyUtils.isNotEmpty(mEleManageCollectBeanList.get(i).getEventContent()) && mEleManageCollectBeanList.get(i).getEventContent().contains("$$$")){
                // Each $ is put in a character class so the regex matches a literal "$$$"; for
                // example "Leak$$$a.jpg,b.jpg" gives text "Leak" and images "a.jpg,b.jpg", and any
                // parts after a second "$$$" are ignored.
                String [] strArrImg=mEleManageCollectBeanList.get(i).getEventContent().split("[$][$][$]");
                if (strArrImg.length>1){
                    BaseBean mBean = new BaseBean(strArrImg[1]);
                    imgUrlList.add(mBean);
                    BaseBean2 mBean2=new BaseBean2(strArrImg[0]);
                    strRellyContentList.add(mBean2);
                }else {
                    BaseBean mBean = new BaseBean("");
                    imgUrlList.add(mBean);
                    BaseBean2 mBean2=new BaseBean2(strArrImg[0]);
                    strRellyContentList.add(mBean2);
                }
            }else {
                // Plain content, or null, becomes the text as is, with an empty image entry that
                // keeps both lists the same length as the events.
                BaseBean mBean = new BaseBean("");
                imgUrlList.add(mBean);
                BaseBean2 mBean2=new BaseBean2(mEleManageCollectBeanList.get(i).getEventContent());
                strRellyContentList.add(mBean2);
            }

        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The event adapter is null until the first event response arrives, so only the event
        // type, after its first load, re-fetches when the user comes back from a detail screen.
        if (mCollectAdapter != null) {
            getData();
        }
    }
}
