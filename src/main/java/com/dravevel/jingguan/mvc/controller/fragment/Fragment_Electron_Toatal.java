/*
 * Shows one of four lists of inspection data (planned people, planned routes, unfinished routes or
 * reported events), chosen by a type string passed in the fragment arguments. initData reads that
 * type and calls getData, which fetches rows over HTTP; its success callback clears every list,
 * parses the rows into the matching list through parseData and then builds a type-specific adapter
 * in setAdapter. Pull-to-refresh and, once the event adapter exists, onResume repeat the same
 * fetch. The event type also splits each event's content into text and image URLs in matchUrlList,
 * kept in two lists aligned by index with the events.
 */
package com.dravevel.jingguan.mvc.controller.fragment;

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
import com.dravevel.jingguan.base.BaseFragment;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.entity.BaseBean;
import com.dravevel.jingguan.entity.BaseBean2;
import com.dravevel.jingguan.entity.EleManageCollectBean;
import com.dravevel.jingguan.entity.ElecLuXianBean;
import com.dravevel.jingguan.entity.ElecPeoBean;
import com.dravevel.jingguan.entity.NoFinishRouteBean;
import com.dravevel.jingguan.http.MapUtils;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Management_Xq;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_RouteXq;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Total_Collect_Xq;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Total_PeoPlanXq;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Total_Xq;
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

@ContentView(R.layout.fragment_electron_toatal)
public class Fragment_Electron_Toatal extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Bundle key under which newInstance stores the page type and initData reads it back.
     */
    public static final String ARGS_TYPE = "type";
    @ViewInject(R.id.activity_electron_refresh1)
    private BGARefreshLayout mRefreshLayout;
    /**
     * This page's type, read from the arguments in initData. getData, parseData and setAdapter all
     * branch on it.
     */
    private String style = "";
    /**
     * One list per page type. Only the list matching style is filled; clearAll empties all of them
     * before each parse, so a refresh replaces rows instead of appending duplicates.
     */
    private List<ElecPeoBean> mPeoBeanList = new ArrayList<>();
    private List<ElecLuXianBean> mLuBeanList = new ArrayList<>();
    private List<NoFinishRouteBean> mNoFinishRouteBeanList = new ArrayList<>();
    private List<EleManageCollectBean> mEleManageCollectBeanList = new ArrayList<>();
    @ViewInject(R.id.activity_electron_rv1)
    private RecyclerView mReview;
    @ViewInject(R.id.activity_electron_total_tv_type1)
    private TextView mTvType;
    @ViewInject(R.id.activity_electron_total_tv_num1)
    private TextView mTvNum;
    @ViewInject(R.id.activity_electron_total_animator1)
    private ViewAnimator mAnimator;
    /**
     * Assigned only when the newEvent adapter is built, so its being non-null is what lets
     * onResume reload the page.
     */
    private CommonAdapter<EleManageCollectBean> mCollectAdapter;

    /**
     * Row count of the last successful response as text, shown in the header by setAdapter. If
     * reading the rows fails, it keeps its previous value.
     */
    private String DataSize;
    /**
     * Filled only by matchUrlList, one entry per event: the comma-separated image URLs or an empty
     * string. strRellyContentList holds the matching text part at the same index.
     */
    private List<BaseBean> imgUrlList = new ArrayList<>();
    private List<BaseBean2> strRellyContentList = new ArrayList<>();

    @Override
    public void initStatus() {

    }

    @Override
    public void initData() {
        // Reads the type set by newInstance; every later branch compares against it, so an unknown
        // type leaves all lists empty and no adapter set.
        style = getArguments().getString(ARGS_TYPE);
        LogUtils.e(TAG, "我的消息页面进入了" + style);
        getData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Only pull-down refresh is wired. The linear layout manager must be set before setAdapter
     * attaches an adapter, or the RecyclerView has no layout to draw rows with.
     */
    private void initView() {
        // 为BGARefreshLayout 设置代理
        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(getActivity(), false);
        stickinessRefreshViewHolder.setStickinessColor(R.color.main);
        stickinessRefreshViewHolder.setRotateImage(R.mipmap.bga_refresh_stickiness);
        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);
        mReview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setDelegate(this);
    }

    /**
     * Factory that stores the type in the arguments so initData can read it. The type values
     * handled here are planPeople, newEvent, planRoute and unfinishRoute.
     */
    public static Fragment_Electron_Toatal newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(ARGS_TYPE, type);
        Fragment_Electron_Toatal fragment = new Fragment_Electron_Toatal();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empties the four data lists and the two event helper lists together, so the index alignment
     * between events, images and text starts fresh on each response.
     */
    private void clearAll() {
        mPeoBeanList.clear();
        mLuBeanList.clear();
        mNoFinishRouteBeanList.clear();
        mEleManageCollectBeanList.clear();
        imgUrlList.clear();
        strRellyContentList.clear();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down refresh reruns the full fetch, which ends the refresh animation in each of
        // its outcomes.
        LogUtils.e(TAG, "刷新");
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false starts no load-more, so the whole list comes from one request.
        return false;
    }

    /**
     * Each branch reads datas.rows and maps each row to the bean of the current type. An exception
     * is caught and printed, so rows added before the failing one stay in the list and the page
     * still shows them.
     */
    private void parseData(String result) {
        if (style.equals("planPeople")) {
            try {
                JSONObject object = JSONObject.parseObject(result);
                JSONArray jsonArray = object.getJSONObject("datas").getJSONArray("rows");
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // A missing numeric key makes getIntValue give 0 rather than throw.
                    ElecPeoBean bean = new ElecPeoBean(jsonObject.getIntValue("id"),
                            jsonObject.getString("sex"),
                            jsonObject.getString("name"),
                            jsonObject.getString("routeName"),
                            jsonObject.getString("job"),
                            jsonObject.getString("department"));
                    mPeoBeanList.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (style.equals("newEvent")) {
            try {
                JSONObject object = JSONObject.parseObject(result);
                JSONArray rows = object.getJSONObject("datas").getJSONArray("rows");
                for (int i = 0; i < rows.size(); i++) {
                    JSONObject jsonObject = rows.getJSONObject(i);
                    EleManageCollectBean bean = new EleManageCollectBean(jsonObject.getIntValue("id"),
                            jsonObject.getString("eventContent"),
                            jsonObject.getString("eventLocation"),
                            jsonObject.getString("status"),
                            jsonObject.getString("eventTime"),
                            jsonObject.getString("name"));
                    mEleManageCollectBeanList.add(bean);
                }
                // Runs only after all events are added, since it walks the whole event list to
                // build the image and text lists at matching indexes.
                matchUrlList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (style.equals("planRoute")) {
            try {
                JSONObject object = JSONObject.parseObject(result);
                JSONArray rows = object.getJSONObject("datas").getJSONArray("rows");
                for (int i = 0; i < rows.size(); i++) {
                    JSONObject jsonObject = rows.getJSONObject(i);
                    ElecLuXianBean bean = new ElecLuXianBean(jsonObject.getString("route"),
                            jsonObject.getString("locationName"),
                            jsonObject.getString("name"),
                            jsonObject.getIntValue("id"),
                            jsonObject.getString("department"),
                            jsonObject.getString("job"),
                            jsonObject.getString("checkingPoint"),
                            jsonObject.getString("routeName"));
                    mLuBeanList.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (style.equals("unfinishRoute")) {
            try {
                JSONObject object = JSONObject.parseObject(result);
                JSONArray rows = object.getJSONObject("datas").getJSONArray("rows");
                for (int i = 0; i < rows.size(); i++) {
                    JSONObject jsonObject = rows.getJSONObject(i);
                    // This bean keeps taskId, not id; the unfinished-route click passes that
                    // taskId to the detail screen.
                    NoFinishRouteBean bean = new NoFinishRouteBean(jsonObject.getString("route"),
                            jsonObject.getString("locationName"),
                            jsonObject.getString("sex"),
                            jsonObject.getString("name"),
                            jsonObject.getString("department"),
                            jsonObject.getString("job"),
                            jsonObject.getIntValue("taskId"),
                            jsonObject.getString("checkingPoint"),
                            jsonObject.getString("routeName"));
                    mNoFinishRouteBeanList.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without a connection it shows a toast and the empty view and ends refreshing; no loading
     * dialog is opened on that path, so none is dismissed.
     */
    private void getData() {
        if (NetworkUtils.isConnected()) {
            showLoadingDialog();
            // The request parameters depend on the type, so each page asks the same URL for
            // different data.
            Map<String, String> map = MapUtils.getElectronTodayMap(style);
            XutilsHttp.getInstance().get(Constant.ElectronTotayUrl1, map, new XutilsHttp.XCallBack() {
                @Override
                public void onResponse(String result) {
                    LogUtils.e(TAG, "获取数据成功" + result);
                    // Lists are cleared only on success; on failure they keep the old rows.
                    clearAll();
                    try {
                        // The row array is read here only to count rows and pick the animator
                        // child: 0 shows the list and 1 the empty view. For example, 5 rows set
                        // DataSize to "5" and show the list.
                        JSONArray rows = JSONObject.parseObject(result).getJSONObject("datas").getJSONArray("rows");
                        DataSize = rows.size() + "";
                        if (rows.size() == 0) {
                            mAnimator.setDisplayedChild(1);
                        } else {
                            mAnimator.setDisplayedChild(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Parsing must come before setAdapter, which binds the freshly filled list and
                    // shows DataSize in the header.
                    parseData(result);
                    setAdapter();
                    mRefreshLayout.endRefreshing();
                    dismissLoadingDialog();
                    // Scrolls back to the first row so a refreshed list starts at the top.
                    mReview.smoothScrollToPosition(0);
                }

                @Override
                public void onFail(String result) {
                    LogUtils.e(TAG, "获取数据失败"+result);
                    // Shows the empty view but leaves the lists and the current adapter as they
                    // were.
                    mAnimator.setDisplayedChild(1);
                    mRefreshLayout.endRefreshing();
                    dismissLoadingDialog();
                }
            });
        } else {
            ToastUtils.showLongToast("请检查你的网络状态");
            mAnimator.setDisplayedChild(1);
            mRefreshLayout.endRefreshing();
        }
    }

    /**
     * Sets the header title and count and attaches a new adapter for the current type. The count
     * gets a unit suffix through StringBuffer.toString, so 3 rows read "3" followed by the people
     * unit for planPeople.
     */
    private void setAdapter() {
        if (style.equals("planPeople")) {
            mTvType.setText("计划巡检人数");
            mTvNum.setText(DataSize + new StringBuffer().append("人"));
            mReview.setAdapter(new CommonAdapter<ElecPeoBean>(getActivity(), R.layout.item_electron_today, mPeoBeanList) {
                @Override
                protected void convert(ViewHolder holder, final ElecPeoBean elecPeoBean, final int position) {
                    // Even positions get the green icon and odd ones the orange, so rows 0, 1, 2
                    // read green, orange, green.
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
                            LogUtils.e(TAG, "你点击了" + (position));
                            Bundle bundle = new Bundle();
                            // The id is read from the list at the bound position and passed as a
                            // string under pIdStr to the person plan detail screen.
                            bundle.putString("pIdStr", mPeoBeanList.get(position).getId() + "");
                            ActivityUtils.hrefActivity(getActivity(), new Activity_Electron_Total_PeoPlanXq(), bundle, 0);
                        }
                    });
                }
            });
        } else if (style.equals("unfinishRoute")) {
            mTvType.setText("未完成路线");
            mTvNum.setText(DataSize + new StringBuffer().append("条"));
            mReview.setAdapter(new CommonAdapter<NoFinishRouteBean>(getActivity(), R.layout.item_electron_todaylu, mNoFinishRouteBeanList) {
                @Override
                protected void convert(ViewHolder holder, final NoFinishRouteBean beanlist, final int position) {
                    if (position % 2 == 0) {
                        holder.setImageResource(R.id.yy_img_xiaolu, R.mipmap.ygreen);
                    } else {
                        holder.setImageResource(R.id.yy_img_xiaolu, R.mipmap.yorange);
                    }
                    holder.setText(R.id.item_electrontoday_tv_xianname, beanlist.getRouteName());
                    holder.setText(R.id.item_electrontoday_tv_contentlu, beanlist.getLocationName());
                    holder.setText(R.id.item_electrontoday_tv_pername, beanlist.getName());
                    holder.setOnClickListener(R.id.ll_item_electron_taday_lu, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.e(TAG, "你点击了" + (position) + "1条");
                            Bundle bundle = new Bundle();
                            bundle.putString("pIdStr", mNoFinishRouteBeanList.get(position).getTaskId() + "");
                            ActivityUtils.hrefActivity(getActivity(), new Activity_Electron_RouteXq(), bundle, 0);
                        }
                    });
                }
            });
        } else if (style.equals("newEvent")) {
            mTvType.setText("上报事件");
            mTvNum.setText(DataSize + new StringBuffer().append("件"));
            // Kept in a field, unlike the other adapters, because onResume checks it to decide
            // whether to reload.
            mCollectAdapter = new CommonAdapter<EleManageCollectBean>(getActivity(), R.layout.item_manage_collect_list, mEleManageCollectBeanList) {
                @Override
                protected void convert(ViewHolder holder, EleManageCollectBean eleManageCollectBean, final int position) {

                    RecyclerView mrv = holder.getView(R.id.item_manage_co_rv);
                    // Six columns per row for the event's image thumbnails.
                    mrv.setLayoutManager(new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL));

                    // When imgUrlList has entries, it is read at the same position as the event.
                    // An empty image string leaves the inner grid without an adapter, so a
                    // recycled row drops the images of the event it showed before.
                    mrv.setAdapter(null);
                    if (EmptyUtils.isNotEmpty(imgUrlList)) {
                        LogUtils.e(TAG, "图片集合" + imgUrlList.toString());
                        // The image entry is read at the event's own position; this relies on
                        // matchUrlList adding exactly one entry per event.
                        String strImg = imgUrlList.get(position).getName();
                        if (EmptyUtils.isNotEmpty(strImg)) {
                            List<String> mlistStrImg = new ArrayList<String>();
                            // The image part is a comma-separated list of URLs; "a.jpg,b.jpg"
                            // gives two thumbnails.
                            String arrImg[] = strImg.split(",");
                            for (int i = 0; i < arrImg.length; i++) {
                                mlistStrImg.add(arrImg[i]);
                            }
                            mrv.setAdapter(new CommonAdapter<String>(getActivity(), R.layout.item_collect_img, mlistStrImg) {
                                @Override
                                protected void convert(ViewHolder holder, final String s, int position) {
                                    // Glide shows the logging icon while loading and when a URL
                                    // fails to load.
                                    Glide.with(mContext).load(s).error(R.mipmap.icon_logging).placeholder(R.mipmap.icon_logging).into((ImageView) holder.getView(R.id.item_collect_imgg));

                                }
                            });

                        }

                    }
                    // Shows the text part of the event content, without the image URLs that
                    // followed the $$$ marker.
                    holder.setText(R.id.item_manclist_content, strRellyContentList.get(position).getName());
                    holder.setText(R.id.item_manclist_tv_location, eleManageCollectBean.getEventLocation());
                    holder.setText(R.id.ele_time_yys, eleManageCollectBean.getEventTime());
                    holder.setText(R.id.ele_coname44, eleManageCollectBean.getName());
                    holder.setOnClickListener(R.id.stv_mine_message_detailqwdfd, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Status "0" opens the collect detail screen with the id under pIdStr;
                            // any other status opens the management detail screen with the id
                            // under id.
                            if (mEleManageCollectBeanList.get(position).getStatus().equals("0")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("pIdStr", mEleManageCollectBeanList.get(position).getId() + "");
                                ActivityUtils.hrefActivity(getActivity(), new Activity_Electron_Total_Collect_Xq(), bundle, 0);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", mEleManageCollectBeanList.get(position).getId() + "");
                                ActivityUtils.hrefActivity(getActivity(), new Activity_Electron_Management_Xq(), bundle, 0);
                            }
                        }
                    });


                }
            };
            mCollectAdapter.notifyDataSetChanged();
            mReview.setAdapter(mCollectAdapter);
        } else if (style.equals("planRoute")) {
            mTvType.setText("计划巡检路线");
            mTvNum.setText(DataSize + new StringBuffer().append("条"));
            mReview.setAdapter(new CommonAdapter<ElecLuXianBean>(getActivity(), R.layout.item_electron_todaylu, mLuBeanList) {
                @Override
                protected void convert(ViewHolder holder, ElecLuXianBean elecLuXianBean, final int position) {
                    // Same alternating icon and route fields as the unfinished-route branch, but
                    // the click passes the route's id to a different detail screen.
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
                            LogUtils.e(TAG, "你点击了" + (position) + "1条");
                            Bundle bundle = new Bundle();
                            bundle.putString("pIdStr", mLuBeanList.get(position).getId() + "");
                            ActivityUtils.hrefActivity(getActivity(), new Activity_Electron_Total_Xq(), bundle, 0);

                        }
                    });
                }
            });
        }
    }

    /**
     * 匹配采集的图片
     *
     */

    private void matchUrlList() {
        // Adds exactly one image entry and one text entry for every event, in event order, so both
        // lists index-match mEleManageCollectBeanList.
        for (int i = 0; i < mEleManageCollectBeanList.size(); i++) {
            if (EmptyUtils.isNotEmpty(mEleManageCollectBeanList.get(i).getEventContent()) && mEleManageCollectBeanList.get(i).getEventContent().contains("$$$")) {
                // $ is a regex metacharacter, so each one is put in brackets to split on the
                // literal $$$. "Leak$$$a.jpg,b.jpg" gives text "Leak" and images "a.jpg,b.jpg".
                String strArrImg[] = mEleManageCollectBeanList.get(i).getEventContent().split("[$][$][$]");
                if (strArrImg.length > 1) {
                    BaseBean bean = new BaseBean(strArrImg[1]);
                    imgUrlList.add(bean);
                    BaseBean2 bean2 = new BaseBean2(strArrImg[0]);
                    strRellyContentList.add(bean2);
                } else {
                    // When nothing follows $$$, as in "Leak$$$", split drops the trailing empty
                    // string and returns one element, so the event gets no images and its text is
                    // "Leak".
                    BaseBean bean = new BaseBean("");
                    imgUrlList.add(bean);
                    BaseBean2 bean2 = new BaseBean2(strArrImg[0]);
                    strRellyContentList.add(bean2);

                }
            } else {
                // Content without $$$, including empty content, becomes the text as is, with no
                // images.
                BaseBean bean = new BaseBean("");
                imgUrlList.add(bean);
                BaseBean2 bean2 = new BaseBean2(mEleManageCollectBeanList.get(i).getEventContent());
                strRellyContentList.add(bean2);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // mCollectAdapter is only set for newEvent pages after a first successful load, so only
        // those reload on resume, for example after returning from an event detail screen.
        if (mCollectAdapter != null) {
            getData();
        }
    }

}
