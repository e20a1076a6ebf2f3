/*
 * Shows a pull-to-refresh list of patrol events fetched from a server, filtered by status, month
 * and event type. onCreate reads the user type, sets the month filter to the current month, wires
 * the three filter buttons and sends the first request. Each filter popup stores its choice in
 * mStatus, mTime or mType, updates that button's label and calls getDataList again. On a reply,
 * getDataList clears three parallel lists, counts the rows, and then either shows the empty view
 * or runs parseData, matchUrlList and setAdapter. The adapter binds each row from mManageBeanList
 * and reads its text and image string from the other two lists at the same position.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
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
import com.dravevel.jingguan.entity.ElectronManageBean;
import com.dravevel.jingguan.http.MapUtils;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.NetworkUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.TimeUtils;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.weight.BottomPopupEleRight;
import com.dravevel.jingguan.weight.BottomPopupElectron;
import com.dravevel.jingguan.weight.BottomPopupElectronAnBao;
import com.dravevel.jingguan.weight.CenterDrawableTextView;
import com.dravevel.jingguan.weight.datapopup.DateSelectPopupWindow;
import com.dravevel.jingguan.weight.datapopup.KeyBoardTool;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 电子巡更列表记录
 */
@ContentView(R.layout.activity_electron_management)
public class Activity_Electron_Management extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {
    @ViewInject(R.id.ac_electron_refreshlist)
    private BGARefreshLayout mRefreshLayout;                /* 刷新控件 */
    @ViewInject(R.id.ac_electron_list_animator)
    private ViewAnimator mAnimator;                         /* 视图控件 */
    @ViewInject(R.id.ac_electron_list_recyview)
    private RecyclerView mReview;                           /* 列表 */
    @ViewInject(R.id.ac_electron_list_tvnmu)
    private TextView mTvNum;                                /* 头部信息内容说明信息 */
    @ViewInject(R.id.tv_hou)
    private TextView mTvNumZhi;
    /**
     * Request parameters, rebuilt by MapUtils on every getDataList call from the current filter
     * fields.
     */
    private Map<String, String> map;                        /* 联网请求数据 */
    private CommonAdapter<ElectronManageBean> mAdapter;     /* 列表适配器 */
    /**
     * The same list instance is handed to each new adapter. It is cleared and refilled on every
     * successful response, so its size sets the row count the adapter binds.
     */
    private List<ElectronManageBean> mManageBeanList = new ArrayList<>();       /* 事件列表 */
    /**
     * Status filter sent with each request. "" means all statuses, and "anbaoMan" users start at
     * "1".
     */
    private String mStatus = "";
    /**
     * Month filter in year-month form with a two-digit month, set by getToday or by the date
     * popup.
     */
    private String mTime = "";
    /**
     * Event type filter. "" means all types, otherwise one of the protalEvent_N codes handled in
     * setTvData3.
     */
    private String mType = "";
    @ViewInject(R.id.advice_filter_none)
    CenterDrawableTextView mFilterState;
    @ViewInject(R.id.advice_filter_time)
    CenterDrawableTextView mFilterTime;
    @ViewInject(R.id.advice_filter_both)
    CenterDrawableTextView mFilterType;
    private BottomPopupElectron mPopMidle;
    private BottomPopupElectronAnBao mPopMidleAnBao;
    private BottomPopupEleRight mPopRight;
    /**
     * User id read from SpFile in initView. Only the "anbaoMan" request map includes it.
     */
    private String ManId;
    private String mUrl;
    private String peopleType;
    /**
     * Row count of the last response. It is 0 when the reply cannot be parsed, and it chooses
     * between the empty view and the list.
     */
    private int DataSize;   /* 数据条数 */

    /**
     * Image URL string per row, at the same index as mManageBeanList. Filled by matchUrlList.
     */
    private List<BaseBean> imgUrlList = new ArrayList<>();              /* 封装图片的集合 */
    /**
     * Event text per row, with any "$$$" image part removed. Same indexing as imgUrlList.
     */
    private List<BaseBean2> strRellyContentList = new ArrayList<>();    /* 拼接后的内容 */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: it sets peopleType and ManId, which getDataList reads. getToday
        // sets mTime before the first request uses it.
        initView();
        getToday();
        setlistener();
        getDataList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAdapter exists only after a first non-empty response. On the first onResume after
        // onCreate the request is usually still pending, so no second request is sent. Returning
        // from a detail screen later reloads the list.
        if (mAdapter != null) {
            getDataList();
        }
    }

    /**
     * 获取当前年月
     */
    private void getToday() {
        // Splits the current time string on "-" and keeps the first two parts. This expects the
        // string to begin with year and month, and the result is a year-month value like the one
        // the date popup builds.
        String[] timearr = TimeUtils.getNowTimeString(false).split("-");
        StringBuffer buffer = new StringBuffer("");
        buffer.append(timearr[0]).append("-").append(timearr[1]);
        mTime = buffer.toString();
        setTvData2(mTime);
    }

    /* 初始化 */
    private void initView() {
        initTitle(true, "电子巡更事件列表");
        peopleType = getIntent().getStringExtra("peopleType");
        // "anbaoMan" users start with status "1" and see the matching label. All others start with
        // "" (every status), and the label keeps its layout text.
        if (peopleType.equals("anbaoMan")) {
            mStatus = "1";
            setTvDataAnBao("1");
        } else {
            mStatus = "";
        }
        LogUtils.e(TAG, "你的类型是" + peopleType);
        ManId = SpFile.getString("id");
        // Sets up the pull-down header. setDelegate below sends each pull gesture to
        // onBGARefreshLayoutBeginRefreshing, which reloads the list.
        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(this, false);
        stickinessRefreshViewHolder.setStickinessColor(R.color.main);
        stickinessRefreshViewHolder.setRotateImage(R.mipmap.bga_refresh_stickiness);
        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);
        mReview.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setDelegate(this);

    }

    /* 设置筛选布局的点击事件 */
    private void setlistener() {
        mFilterTime.setOnClickListener(this);   /* 时间 */
        mFilterState.setOnClickListener(this);   /* 状态 */
        mFilterType.setOnClickListener(this);   /* 类型 */
    }

    /* 设置列表适配器 */
    private void setAdapter() {
        // A new adapter is built on each non-empty response, wrapping mManageBeanList. It also
        // reads strRellyContentList and imgUrlList by position, so those must already hold one
        // entry per row.
        mAdapter = new CommonAdapter<ElectronManageBean>(this, R.layout.item_electron_list, mManageBeanList) {
            @Override
            protected void convert(ViewHolder holder, final ElectronManageBean electronManageBean, final int position) {

                /* 状态：99 已处理，-99 未处理，0 未分配，1 已上报 */
                if (electronManageBean.getStatus().equals("99")) {
                    holder.setText(R.id.btn_weiwei, "已处理");     /* 事件的状态 */
                    holder.setBackgroundRes(R.id.btn_weiwei, R.mipmap.completed);
                } else if (electronManageBean.getStatus().equals("-99")) {
                    holder.setText(R.id.btn_weiwei, "未处理");     /* 事件的状态 */
                    holder.setBackgroundRes(R.id.btn_weiwei, R.mipmap.undone);
                } else if (electronManageBean.getStatus().equals("0")) {
                    holder.setText(R.id.btn_weiwei, "未分配");     /* 事件的状态 */
                    holder.setBackgroundRes(R.id.btn_weiwei, R.mipmap.undone);
                } else if (electronManageBean.getStatus().equals("1")) {
                    holder.setText(R.id.btn_weiwei, "已上报");     /* 事件的状态 */
                    holder.setBackgroundRes(R.id.btn_weiwei, R.mipmap.undone);
                }
                // Takes the text part that matchUrlList split off, not the raw eventContent, so
                // the "$$$" image suffix is never shown.
                holder.setText(R.id.ele_tv_content, EmptyUtils.isNotEmpty(strRellyContentList.get(position).getName()) ? strRellyContentList.get(position).getName() : "未知");         /* 事件内容 */
                holder.setText(R.id.ele_eventLocation, EmptyUtils.isNotEmpty(electronManageBean.getEventLocation()) ? electronManageBean.getEventLocation() : "未知");         /* 事件位置 */
                holder.setText(R.id.ele_time, EmptyUtils.isNotEmpty(electronManageBean.getEventTime()) ? electronManageBean.getEventTime() : "未知");       /* 事件发生时间 */
                holder.setText(R.id.ele_coname, EmptyUtils.isNotEmpty(electronManageBean.getName()) ? electronManageBean.getName() : "未知");        /* 巡更点名称 */
                // True whenever matchUrlList added entries, which it does once per row. The check
                // therefore only fails when there are no rows.
                if (EmptyUtils.isNotEmpty(imgUrlList)) {
                    LogUtils.e(TAG, "图片集合" + String.valueOf(imgUrlList));

                    String strImg = "";                             /* 图片地址 */
                    // One string per row: several URLs joined by commas, one URL, or "" when the
                    // row has no images.
                    strImg = imgUrlList.get(position).getName();    /* 截取拼接的内容 */
                    List<String> mlistStrImg = new ArrayList<>();
                    // Several URLs are split on commas and shown in a 6-column grid. A single
                    // non-empty value is shown as one image, and an empty value hides the grid.
                    // The grid is shown first, since a recycled row may have hidden it.
                    holder.setVisible(R.id.recycle_yyy, true);
                    if (EmptyUtils.isNotEmpty(strImg) && strImg.contains(",")) {

                        /* 分割字符串转换为集合 */
                        String[] arrImg = strImg.split(",");
                        // Example: "a.jpg,b.jpg" gives two grid cells, and a trailing comma adds
                        // no empty cell because split drops trailing empty strings.
                        for (int i = 0; i < arrImg.length; i++) {
                            mlistStrImg.add(arrImg[i]);
                        }

                        RecyclerView mrv = (RecyclerView) holder.getView(R.id.recycle_yyy);
                        // Six equal columns, so more than six images wrap onto further rows.
                        mrv.setLayoutManager(new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL));
                        mrv.setAdapter(new CommonAdapter<String>(Activity_Electron_Management.this, R.layout.item_collect_img, mlistStrImg) {
                            @Override
                            protected void convert(ViewHolder holder, String s, int position) {
                                //加载图片
                                Glide.with(mContext)
                                        .load(s)
                                        .error(R.mipmap.icon_logging)
                                        .placeholder(R.mipmap.icon_logging)
                                        .into((ImageView) holder.getView(R.id.item_collect_imgg));
                            }
                        });
                    } else {
                        mlistStrImg.add(strImg);

                        // A non-empty string with no comma is treated as a single URL in the same
                        // grid. Only "" hides the grid.
                        if (!mlistStrImg.get(0).equals("")) {
                            RecyclerView mrv = (RecyclerView) holder.getView(R.id.recycle_yyy);
                            mrv.setLayoutManager(new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL));
                            mrv.setAdapter(new CommonAdapter<String>(Activity_Electron_Management.this, R.layout.item_collect_img, mlistStrImg) {
                                @Override
                                protected void convert(ViewHolder holder, String s, int position) {
                                    //加载图片
                                    Glide.with(mContext)
                                            .load(s)
                                            .error(R.mipmap.icon_logging)
                                            .placeholder(R.mipmap.icon_logging)
                                            .into((ImageView) holder.getView(R.id.item_collect_imgg));
                                }
                            });
                        } else {
                            holder.setVisible(R.id.recycle_yyy, false);
                        }
                    }


                }


                /* item的点击事件 */
                holder.setOnClickListener(R.id.stv_mine_message_detailqw, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        /**
                         * 0：未分配，才会有全部汇总分配
                         * */

                        if (mManageBeanList.get(position).getStatus().equals("0")) {


                            Bundle bundle = new Bundle();
                            bundle.putString("pIdStr", "" + mManageBeanList.get(position).getId());
                            ActivityUtils.hrefActivity(Activity_Electron_Management.this, new Activity_Electron_Total_Collect_Xq(), bundle, 0);

                        } else {
                            LogUtils.e(TAG, "点击条目" + position);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", "" + mManageBeanList.get(position).getId());
                            ActivityUtils.hrefActivity(Activity_Electron_Management.this, new Activity_Electron_Management_Xq(), bundle, 0);

                        }
                    }
                });

            }

        };
        mAdapter.notifyDataSetChanged();
        mReview.setAdapter(mAdapter);
    }

    /* 控件的点击事件 */
    @Override
    public void onClick(View v) {
        // Each case opens a popup whose callback changes one filter field and its label, then
        // reloads the list.
        switch (v.getId()) {
            case R.id.advice_filter_time:   {     /* 时间 */
                LogUtils.e(TAG, "筛选时间 ");
                KeyBoardTool.hideKeyboard(v);
                // Hides the soft keyboard first, so the date popup is not covered when it opens at
                // the bottom.
                DateSelectPopupWindow myPopupwindow = new DateSelectPopupWindow(this, "1");
                myPopupwindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                myPopupwindow.setOnDateSelectListener(new DateSelectPopupWindow.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(int year, int monthOfYear, int dayOfMonth) {
                        LogUtils.e(TAG, "你选择的时间是" + year + "-" + monthOfYear + "-" + dayOfMonth);
                        // A year of 0 from the popup resets the filter to the current month, built
                        // the same way as in getToday.
                        if (year == 0) {
                            String[] timearr = TimeUtils.getNowTimeString(false).split("-");
                            StringBuffer buffer = new StringBuffer("");
                            buffer.append(timearr[0]).append("-").append(timearr[1]);
                            mTime = buffer.toString();
                            setTvData2(mTime);
                            getDataList();
                            LogUtils.e(TAG, "筛选日期" + mTime);
                        } else if (year != 0 && String.valueOf(monthOfYear + 1).length() == 1) {
                            StringBuffer buffer = new StringBuffer("");
                            buffer.append(year).append("-").append("0").append(monthOfYear + 1);
                            mTime = buffer.toString();
                            setTvData2(mTime);
                            getDataList();
                            LogUtils.e(TAG, "筛选日期" + mTime);
                        } else if (year != 0 && String.valueOf(monthOfYear + 1).length() == 2) {
                            StringBuffer buffer = new StringBuffer("");
                            buffer.append(year).append("-").append(monthOfYear + 1);
                            mTime = buffer.toString();
                            setTvData2(mTime);
                            getDataList();
                            LogUtils.e(TAG, "筛选日期" + mTime);
                        }
                    }
                });

                break;
            }
            case R.id.advice_filter_none:


                // "anbaoMan" users get their own status popup, labelled through setTvDataAnBao.
                // Others get the general popup, labelled through setTvData.
                if (peopleType.equals("anbaoMan")) {

                    mPopMidleAnBao = new BottomPopupElectronAnBao(this, new BottomPopupElectronAnBao.OnPopListener() {
                        @Override
                        public void setType(String type) {
                            LogUtils.e(TAG, "你选择的类型是" + type);
                            mStatus = type;
                            setTvDataAnBao(type);
                            getDataList();
                        }
                    });
                    mPopMidleAnBao.showPopupWindow();
                } else {   /* 状态 */
                    mPopMidle = new BottomPopupElectron(this, new BottomPopupElectron.OnPopListener() {
                        @Override
                        public void setType(String type) {
                            LogUtils.e(TAG, "你选择的类型是" + type);
                            mStatus = type;
                            setTvData(type);
                            getDataList();
                        }
                    });
                    mPopMidle.showPopupWindow();
                }
                break;
            case R.id.advice_filter_both: {    /* 类型 */
                // The type choice is stored in mType and sent with the next request.
                mPopRight = new BottomPopupEleRight(this, new BottomPopupEleRight.OnPopListener() {
                    @Override
                    public void setType(String type) {
                        LogUtils.e(TAG, "你选择的类型是" + type);
                        setTvData3(type);
                        mType = type;
                        getDataList();
                    }
                });
                mPopRight.showPopupWindow();
                break;
            }
        }
    }

    /**
     * 设置筛选图标的显示
     *
     * @param type
     */

    private void setTvData(String type) {
        // Maps a status code to the filter label. Codes not listed leave the current label
        // unchanged, and "" shows "全部" only outside the "anbaoMan" branch.
        if (peopleType.equals("anbaoMan")) {
            if (type.equals("1")) {
                mFilterState.setText("状态-已上报");
            } else if (type.equals("0")) {
                mFilterState.setText("状态-未分配");
            } else if (type.equals("-99")) {
                mFilterState.setText("状态-未处理");
            } else if (type.equals("99")) {
                mFilterState.setText("状态-已处理");
            }
        } else {
            if (type.equals("")) {
                mFilterState.setText("状态-全部");
            } else if (type.equals("0")) {
                mFilterState.setText("状态-未分配");
            } else if (type.equals("-99")) {
                mFilterState.setText("状态-未处理");
            } else if (type.equals("99")) {
                mFilterState.setText("状态-已处理");
            }
        }


    }

    /**
     * Only "1", "-99" and "99" change the label. Any other code leaves the previous text in place.
     */
    private void setTvDataAnBao(String type) {
        if (type.equals("1")) {
            mFilterState.setText("状态-已上报");
        } else if (type.equals("-99")) {
            mFilterState.setText("状态-未处理");
        } else if (type.equals("99")) {
            mFilterState.setText("状态-已处理");
        }
    }

    /**
     * 设置时间
     *
     * @param type
     */
    private void setTvData2(String type) {

        mFilterTime.setText(type);
    }

    /**
     * 设置类型
     *
     * @param type
     */
    private void setTvData3(String type) {
        // Maps the protalEvent_1 to protalEvent_6 codes and "" to labels. An unknown code leaves
        // the label unchanged.
        if (type.equals("")) {
            mFilterType.setText("类型-全部");
        } else if (type.equals("protalEvent_1")) {
            mFilterType.setText("类型-公共设施");
        } else if (type.equals("protalEvent_2")) {
            mFilterType.setText("类型-基础资源");
        } else if (type.equals("protalEvent_3")) {
            mFilterType.setText("类型-物品遗失");
        } else if (type.equals("protalEvent_4")) {
            mFilterType.setText("类型-游客走失");
        } else if (type.equals("protalEvent_5")) {
            mFilterType.setText("类型-游客密度过载");
        } else if (type.equals("protalEvent_6")) {
            mFilterType.setText("类型-其他");
        }
    }

    /* 刷新的回调 */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        LogUtils.e(TAG, "正在刷新");
        // A pull always reloads the whole list with the current filters. There is no paging.
        getDataList();
    }

    /* 上拉加载 */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout there is nothing more to load, since one request
        // returns all rows.
        return false;
    }

    /* 联网获取数据 */
    private void getDataList() {
        /* 联网加载数据 */
        if (NetworkUtils.isConnected()) {
            // Every path below, including failure and no network, calls dismissLoadingDialog and
            // endRefreshing, so neither the dialog nor the spinner stays up.
            showLoadingDialog();

            // "anbaoMan" users query their own endpoint with their id. All others query the
            // general list with the three filters only.
            if (peopleType.equals("anbaoMan")) {

                map = MapUtils.getElectronAnBaoAllMap(ManId, mStatus, mTime, mType);
                mUrl = Constant.ElectronAnBaoListUrl;
            } else {
                map = MapUtils.getElectronManageAllMap(mStatus, mTime, mType);
                mUrl = Constant.ElectronManageUrl;

            }

            XutilsHttp.getInstance().get(mUrl, map, new XutilsHttp.XCallBack() {
                @Override
                public void onResponse(String result) {
                    LogUtils.e(TAG, "请求数据成功" + result);
                    // All three lists are cleared together before parsing, so the rows from this
                    // reply start at index 0 in each list and stay aligned.
                    mManageBeanList.clear();
                    imgUrlList.clear();
                    strRellyContentList.clear();
                    // A reply that cannot be read counts as no rows, not as the earlier count.
                    DataSize = 0;
                    try {
                        // A reply without "datas" or "rows" throws here. The catch then shows "0",
                        // and DataSize stays 0, so the empty view is shown.
                        JSONArray rowsArray = JSONObject.parseObject(result).getJSONObject("datas").getJSONArray("rows");
                        DataSize = rowsArray.size();                      /* 获取数据条数 */
                        mTvNum.setText("" + DataSize);                /* 显示数据条数 */

                        // Runs only after a successful count, so the status label next to the
                        // count matches the filter the rows were fetched with.
                        setTopText();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mTvNum.setText("0");
                    }
                    if (DataSize == 0) {
                        // Child 1 of the animator is shown for no rows, request failure and no
                        // network. Child 0 holds the list.
                        mAnimator.setDisplayedChild(1);
                        mTvNum.setText("0");
                        mTvNumZhi.setVisibility(View.GONE);
                        mRefreshLayout.endRefreshing();

                        dismissLoadingDialog();
                    } else {
                        mAnimator.setDisplayedChild(0);
                        // The order matters: parseData fills mManageBeanList, matchUrlList builds
                        // the parallel lists from it, and setAdapter then binds all three.
                        parseData(result);
                        matchUrlList();                 /* 解析后的图片拼接处理 */

                        setAdapter();
                        mRefreshLayout.endRefreshing();
                        dismissLoadingDialog();
                        // Brings the reloaded list back to its first row, so a new filter result
                        // is seen from the top.
                        mReview.smoothScrollToPosition(0);
                    }
                }

                @Override
                public void onFail(String result) {
                    LogUtils.e(TAG, "获取数据失败" + result);
                    // On failure the three lists are left as they were, and only the empty view is
                    // shown.
                    mAnimator.setDisplayedChild(1);
                    mRefreshLayout.endRefreshing();
                    dismissLoadingDialog();
                }
            });
        } else {
            // Without a connection no request is sent and the current filters are kept. The next
            // refresh or filter change tries again.
            ToastUtils.showLongToast("请检查你的网络状态");
            mAnimator.setDisplayedChild(1);
            dismissLoadingDialog();
            mRefreshLayout.endRefreshing();
        }
    }



    /* 动态设置头部TextView的内容 */
    private void setTopText() {
        // "" (all statuses) hides the status label next to the count. The other known codes set
        // its text and show it again.
        if (mStatus.equals("-99")) {
            // Status "0" matches no branch here, so the label keeps its previous text and
            // visibility.
            mTvNumZhi.setText("未处理");
            mTvNumZhi.setVisibility(View.VISIBLE);
        } else if (mStatus.equals("99")) {
            mTvNumZhi.setText("已处理");
            mTvNumZhi.setVisibility(View.VISIBLE);
        } else if (mStatus.equals("")) {
            mTvNumZhi.setVisibility(View.GONE);
        } else if (mStatus.equals("1")) {
            mTvNumZhi.setText("已上报");
            mTvNumZhi.setVisibility(View.VISIBLE);
        }
    }

    /* 内容和图片拼接为字符串后再解析 */
    private void matchUrlList() {
        // Builds imgUrlList and strRellyContentList in step with mManageBeanList, one entry per
        // row at the same index, because convert() reads all three by the same position. Every
        // branch adds exactly one entry to each list. Run it only after parseData and after the
        // lists are cleared, or the indexes drift apart. A null eventContent takes the last branch.
        for (int i = 0; i < mManageBeanList.size(); i++) {
            // The pattern "[$][$][$]" matches three literal dollar signs, because a bare $ is an
            // end-of-input anchor in a regex. Example: "Broken bench$$$a.jpg,b.jpg" splits into
            // "Broken bench" and "a.jpg,b.jpg".
            if (EmptyUtils.isNotEmpty(mManageBeanList.get(i).getEventContent()) && mManageBeanList.get(i).getEventContent().contains("$$$")){
                String[] strArrImg = mManageBeanList.get(i).getEventContent().split("[$][$][$]");
                // Text ending in "$$$" with nothing after it splits to one element, because
                // trailing empty strings are dropped. That row then gets "" as its image string.
                if (strArrImg.length > 1) {

                    BaseBean bean = new BaseBean(strArrImg[1]);
                    imgUrlList.add(bean);
                    BaseBean2 bean2 = new BaseBean2(strArrImg[0]);
                    strRellyContentList.add(bean2);

                } else {
                    BaseBean bean = new BaseBean("");
                    imgUrlList.add(bean);
                    BaseBean2 bean2 = new BaseBean2(strArrImg[0]);
                    strRellyContentList.add(bean2);

                }
            }else {
                // Content without the marker is used whole, and the row gets no images.
                BaseBean bean = new BaseBean("");
                imgUrlList.add(bean);
                BaseBean2 bean2 = new BaseBean2(mManageBeanList.get(i).getEventContent());
                strRellyContentList.add(bean2);
            }


        }
    }


    /**
     * 解析请求数据的方法
     *
     * @param result
     */
    private void parseData(String result) {
        try {
            // Parses the same reply again to build one bean per row. A missing "id" becomes 0
            // through getIntValue, and missing strings stay null. If an exception is thrown
            // partway, the rows added before it stay in the list, and matchUrlList still builds
            // one entry for each of them.
            JSONArray rowsArray = JSONObject.parseObject(result).getJSONObject("datas").getJSONArray("rows");
            for (int i = 0; i < rowsArray.size(); i++) {
                JSONObject jsonObject = rowsArray.getJSONObject(i);
                ElectronManageBean bean = new ElectronManageBean(jsonObject.getIntValue("id"),
                        jsonObject.getString("eventContent"),
                        jsonObject.getString("eventLocation"),
                        jsonObject.getString("status"),     /* 事件状态 */
                        jsonObject.getString("eventTime"),
                        jsonObject.getString("name"));
                mManageBeanList.add(bean);                  /* 添加进数据集合 */
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
