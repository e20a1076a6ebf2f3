/*
 * Shows a filterable list of alarm records fetched from the server, and opens a detail screen for
 * a tapped record. onCreate reads the month, type and handling-state filters from intent extras,
 * with the current month as the default. getDataList then sends those filters along with the
 * stored account and token. Its response callback counts the "data" array, has parseData turn each
 * element into a PoliceListBean in mAdviceListBeen, and binds a fresh adapter. Pull-to-refresh and
 * each filter popup change a filter field and call getDataList again, so the three filter fields
 * are the state that every request reads.
 */
package com.dravevel.jingguan.project.petrol;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.http.MapUtils;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.NetworkUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ThreadUtil;
import com.dravevel.jingguan.utils.TimeUtils;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.weight.BottomPopup;
import com.dravevel.jingguan.weight.BottomPopupDone;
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
 * Acts as the delegate for the pull-to-refresh layout and as the click listener for the three
 * filter buttons; loading more is switched off.
 */
@ContentView(R.layout.activity_advice_list)
public class PoliceActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {

    @ViewInject(R.id.ac_advice_refreshlist)
    private BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.ac_advice_list_recyview)
    private RecyclerView mReview;
    @ViewInject(R.id.ac_advice_list_animator)
    private ViewAnimator mAnimator;
    @ViewInject(R.id.ac_advice_list_tvnmu)
    private TextView mTvNum;
    /**
     * A new list is created on each response. parseData appends to it, or sets it to null when the
     * response's "result" is false, and the item click handlers read from it by adapter position.
     */
    private List<PoliceListBean> mAdviceListBeen;
    /**
     * Length of the last response's "data" array; it decides whether the list or the empty view is
     * shown.
     */
    private int DataSize;
    @ViewInject(R.id.advice_filter_none)
    CenterDrawableTextView mFilterDone;
    @ViewInject(R.id.advice_filter_both)
    CenterDrawableTextView mFilterBoth;
    @ViewInject(R.id.advice_filter_time)
    CenterDrawableTextView mFilterTime;

    /**
     * Alarm type filter sent as "type": "" for all, or "1" to "5" as labelled in setTvData2.
     */
    private String from = "";
    /**
     * Handling-state filter sent as "ishandle": "" for all, "0" for unhandled, "1" for handled.
     */
    private String ishandle = "";
    /**
     * Month filter sent as "time", built as year, a dash and a two-digit month.
     */
    private String time = "";
    BottomPopupDone popDone;
    BottomPopup popType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getDataList, because it sets the filter fields and the refresh
        // layout that getDataList reads and ends.
        super.onCreate(savedInstanceState);
        initView();
        setlistener();
        getDataList();
    }

    private void setlistener() {
        mFilterDone.setOnClickListener(this);
        mFilterBoth.setOnClickListener(this);
        mFilterTime.setOnClickListener(this);
    }

    private void setAdapter() {
        // A new adapter is set on every successful load, so the rows always match the latest
        // response. A state of 0 shows the enabled label with the completed icon; any other value
        // shows the disabled label.
        mReview.setAdapter(new CommonAdapter<PoliceListBean>(this, R.layout.item_advice_list2, this.mAdviceListBeen) {
            @Override
            protected void convert(ViewHolder holder, final PoliceListBean bean, final int position) {
                //判断是否完成或者未完成
                if (bean.getState() == 0) {
                    //完成状态
                    holder.setText(R.id.item_advice_btn2, "启用");
                    holder.setBackgroundRes(R.id.item_advice_btn2, R.mipmap.completed);
                } else {
                    //未完成状态
                    holder.setText(R.id.item_advice_btn2, "停用");
                    holder.setBackgroundRes(R.id.item_advice_btn2, R.mipmap.undone);
                }
                //主题
                holder.setText(R.id.item_advice_tv_content2, bean.getTitle());
                //内容
                holder.setText(R.id.item_advice_tv_time2, bean.getContent());
                //底部
                holder.setText(R.id.item_advice_tv_bottom, bean.getBottom());
                //设置监听事件
                holder.setOnClickListener(R.id.stv_mine_message_detailqw11ccq, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the adapter position, so the bean is read back from
                        // mAdviceListBeen. The bundle keys below are the ones PoliceXqActivity
                        // reads in initData.
                        LogUtils.e(TAG, "你点击的是条目" + position);
                        Bundle bundle = new Bundle();
                        bundle.putInt("state", mAdviceListBeen.get(position).getState());
                        bundle.putString("hqctitle", mAdviceListBeen.get(position).getTitle());
                        bundle.putString("hqccontent", mAdviceListBeen.get(position).getContent());
                        bundle.putString("hqcbottom", mAdviceListBeen.get(position).getBottom());
                        bundle.putString("hqcchuliPeople", mAdviceListBeen.get(position).getChuliPeople());
                        bundle.putString("hqcchulijieguo", mAdviceListBeen.get(position).getChuliJieGuo());
                        bundle.putString("hqcchulitime", mAdviceListBeen.get(position).getChuliTime());
                        ActivityUtils.hrefActivity(PoliceActivity.this, new PoliceXqActivity(), bundle, 0);
                    }
                });
            }
        });
    }

    //解析数据
    private void parseData(String result) {
        try {
            // Any parse failure, such as a missing "data" array, is caught below and leaves the
            // items already added in the list.
            JSONObject object = JSONObject.parseObject(result);
            // If "result" is missing, unboxing the null Boolean throws and is caught, so the list
            // stays as it was.
            Boolean isSuccess = object.getBoolean("result");
            if (isSuccess) {
                JSONArray dataArray = object.getJSONArray("data");
                JSONObject jsonObject;
                PoliceListBean bean;
                for (int i = 0; i < dataArray.size(); i++) {
                    jsonObject = dataArray.getJSONObject(i);
                    //组合拼接底部数据
                    String bottom = jsonObject.getString("eventtime") + "  " + jsonObject.getString("handleuser") + "上报";
                    //创建javabean
                    bean = new PoliceListBean(EmptyUtils.BackNotNullInt(jsonObject.getIntValue("state")),
                            EmptyUtils.BackNotNullStr(jsonObject.getString("eventname")),
                            EmptyUtils.BackNotNullStr(jsonObject.getString("remark")),
                            bottom,
                            EmptyUtils.BackNotNullStr(jsonObject.getString("handleuser")),
                            EmptyUtils.BackNotNullStr(jsonObject.getString("resultstr")),
                            EmptyUtils.BackNotNullStr(jsonObject.getString("createdatetime")));
                    // Items keep the order of the "data" array.
                    mAdviceListBeen.add(bean);
                }
            } else {
                // A null list is what getDataList treats as nothing to show, so it switches to the
                // empty view.
                mAdviceListBeen = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        initTitle(true, "报警记录");
        try {
            // The screen defaults to the current month only when all three extras are empty. In
            // that case the type and state filters stay "" and their labels are not set here.
            if (!EmptyUtils.isNotEmpty(getIntent().getStringExtra("dataSelected"))
                    && !EmptyUtils.isNotEmpty(getIntent().getStringExtra("dataFrom"))
                    && !EmptyUtils.isNotEmpty(getIntent().getStringExtra("dataIsHandle"))) {
                // Keeps the first two dash-separated parts of the current time string, giving
                // year-month.
                String nowTime = TimeUtils.getNowTimeString(false);
                String[] timearr = nowTime.split("-");
                StringBuffer buffer = new StringBuffer("");
                buffer.append(timearr[0]).append("-").append(timearr[1]);
                time = buffer.toString();
                setTvData3(time);
            } else {
                // Otherwise each filter is taken from its extra, or falls back to "" (all), and
                // all three labels are set to match.
                time = EmptyUtils.isNotEmpty(getIntent().getStringExtra("dataSelected")) ? getIntent().getStringExtra("dataSelected") : "";
                from = EmptyUtils.isNotEmpty(getIntent().getStringExtra("dataFrom")) ? getIntent().getStringExtra("dataFrom") : "";
                ishandle = EmptyUtils.isNotEmpty(getIntent().getStringExtra("dataIsHandle")) ? getIntent().getStringExtra("dataIsHandle") : "";
                setTvData(ishandle);
                setTvData2(from);
                setTvData3(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置刷新样式
        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(this, false);
        // 设置下拉刷新和上拉加载更多的风格
        //设置进入时画面颜色
        stickinessRefreshViewHolder.setStickinessColor(R.color.main);
        //设置提示进度icon进入图片
        stickinessRefreshViewHolder.setRotateImage(R.mipmap.bga_refresh_stickiness);
        // The view holder and the delegate below are set before onCreate calls getDataList, whose
        // callbacks end refreshing on this layout.
        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);
        mReview.setLayoutManager(new LinearLayoutManager(this));
        // 为BGARefreshLayout 设置代理
        mRefreshLayout.setDelegate(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        LogUtils.e(TAG, "正在刷新");
        // A pull reloads with the current filters and replaces the list rather than adding to it.
        getDataList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false turns loading more off, so there is no paging.
        return false;
    }

    private void getDataList() {
        // When offline, no request is made: a toast is shown and the empty view replaces the list.
        if (NetworkUtils.isConnected()) {
            showLoadingDialog();
            // The base map from MapUtils carries the stored account and token. The filters are
            // then added, with "" meaning "all" for that field, as the labels show.
            Map<String, String> map = MapUtils.getPoliceListMap(SpFile.getString("account"), SpFile.getString("token"));
            // 筛选条件：月份、类型、处理状态
            map.put("time", time);
            map.put("type", from);
            map.put("ishandle", ishandle);
            XutilsHttp.getInstance().getCache(Constant.WaiPetrolPoliceUrl, map, true, 60000, new XutilsHttp.XCallBack() {
                @Override
                public void onResponse(final String result) {
                    // The result is handled through ThreadUtil.runInUIThread because the handler
                    // updates views; 1000 is passed along with the runnable.
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e(TAG, "请求数据成功" + result);
                            // A new list is made on each response, so parseData starts from an
                            // empty list.
                            mAdviceListBeen = new ArrayList<>();
                            mAdviceListBeen.clear();
                            try {
                                JSONObject object = JSONObject.parseObject(result);
                                JSONArray dataArray = object.getJSONArray("data");
                                //设置数量显示
                                DataSize = dataArray.size();
                                mTvNum.setText("" + DataSize);
                            } catch (Exception e) {
                                // Shows 0 when the body can't be parsed or has no "data" array.
                                mTvNum.setText("0");
                                e.printStackTrace();
                            }
                            // ViewAnimator child 1 is the empty view and child 0 is the list.
                            // Every branch also ends refreshing and closes the loading dialog.
                            if (DataSize == 0) {
                                mTvNum.setText("0");
                                mAnimator.setDisplayedChild(1);
                                dismissLoadingDialog();
                                mRefreshLayout.endRefreshing();
                            } else {
                                mAnimator.setDisplayedChild(0);
                                parseData(result);
                                // The adapter is bound only when EmptyUtils.isNotEmpty accepts the
                                // parsed list; otherwise the empty view is shown.
                                if (EmptyUtils.isNotEmpty(mAdviceListBeen)) {
                                    setAdapter();
                                    mRefreshLayout.endRefreshing();
                                    dismissLoadingDialog();
                                    //设置显示第一条
                                    mReview.smoothScrollToPosition(0);
                                } else {
                                    dismissLoadingDialog();
                                    mRefreshLayout.endRefreshing();
                                    mAnimator.setDisplayedChild(1);
                                }
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFail(String result) {
                    LogUtils.e(TAG, "获取数据失败" + result);
                    // On failure the empty view is shown, but the count label keeps its previous
                    // value.
                    mAnimator.setDisplayedChild(1);
                    mRefreshLayout.endRefreshing();
                    dismissLoadingDialog();
                }
            });
        } else {
            ToastUtils.showLongToast("请检查你的网络状态");
            mAnimator.setDisplayedChild(1);
            dismissLoadingDialog();
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public void onClick(View view) {
        // Each popup writes one filter field and then calls getDataList, so the other two filters
        // carry over to the new request.
        switch (view.getId()) {
            case R.id.advice_filter_time:
                LogUtils.e(TAG, "筛选时间 ");
                KeyBoardTool.hideKeyboard(view);
                // A new date popup is created on each tap.
                final DateSelectPopupWindow myPopupwindow = new DateSelectPopupWindow(PoliceActivity.this, "1");
                // 显示窗口
                myPopupwindow.showAtLocation(view,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在popupwindow中显示的位置
                myPopupwindow.setOnDateSelectListener(new DateSelectPopupWindow.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(int year, int monthOfYear, int dayOfMonth) {
                        LogUtils.e(TAG, "你选择的时间是" + year + "-" + monthOfYear + "-" + dayOfMonth);
                        // A year of 0 resets the filter to the current month, the same way
                        // initView builds its default.
                        if (year == 0) {
                            String nowTime = TimeUtils.getNowTimeString(false);
                            String[] timearr = nowTime.split("-");
                            StringBuffer buffer = new StringBuffer("");
                            buffer.append(timearr[0]).append("-").append(timearr[1]);
                            time = buffer.toString();
                            setTvData3(time);
                            getDataList();
                            LogUtils.e(TAG, "筛选日期" + time);
                        } else if (year != 0 && ("" + (monthOfYear + 1)).length() == 1) {
                            StringBuffer buffer = new StringBuffer("");
                            buffer.append(year).append("-").append("0").append(monthOfYear + 1);
                            time = buffer.toString();
                            setTvData3(time);
                            getDataList();
                            LogUtils.e(TAG, "筛选日期" + time);
                        } else if (year != 0 && ("" + (monthOfYear + 1)).length() == 2) {
                            StringBuffer buffer = new StringBuffer("");
                            buffer.append(year).append("-").append(monthOfYear + 1);
                            time = buffer.toString();
                            setTvData3(time);
                            getDataList();
                            LogUtils.e(TAG, "筛选日期" + time);
                        }
                    }
                });
                break;
            case R.id.advice_filter_none:
                popDone = new BottomPopupDone(this, new BottomPopupDone.OnPopListener() {
                    @Override
                    public void setType(String type) {
                        LogUtils.e(TAG, "你选择的类型是" + type);
                        //完成状态设置，从0-1
                        ishandle = type;
                        setTvData(type);
                        //请求新数据
                        getDataList();
                    }
                });
                popDone.showPopupWindow();
                break;
            case R.id.advice_filter_both:
                popType = new BottomPopup(this, new BottomPopup.OnPopListener() {
                    @Override
                    public void setType(String type) {
                        LogUtils.e(TAG, "你选择的类型是" + type);
                        //警报类型：1:服务人员;2:服务产品;3:硬件设施;4:景区环境;5:安全措施
                        from = type;
                        setTvData2(type);
                        //请求新数据
                        getDataList();
                    }
                });
                popType.showPopupWindow();
                break;
        }
    }

    /**
     * 判断是否完成设置
     */
    private void setTvData(String type) {
        // Any value other than "", "0" or "1" leaves the label unchanged. type must be non-null.
        if (type.equals("")) {
            mFilterDone.setText("全部");
        } else if (type.equals("0")) {
            mFilterDone.setText("未处理");
        } else if (type.equals("1")) {
            mFilterDone.setText("已处理");
        }
    }

    /**
     * 判断警报类型设置
     */
    private void setTvData2(String type) {
        // Any value outside "" and "1" to "5" leaves the previous label unchanged. type must be
        // non-null.
        if (type.equals("")) {
            mFilterBoth.setText("全部");
        } else if (type.equals("1")) {
            mFilterBoth.setText("服务人员");
        } else if (type.equals("2")) {
            mFilterBoth.setText("服务产品");
        } else if (type.equals("3")) {
            mFilterBoth.setText("硬件设施");
        } else if (type.equals("4")) {
            mFilterBoth.setText("景区环境");
        } else if (type.equals("5")) {
            mFilterBoth.setText("安全措施");
        }
    }

    /**
     * 设置时间
     */
    private void setTvData3(String time) {
        // Shows the year-month string exactly as the callers built it.
        mFilterTime.setText(time);
    }
}
