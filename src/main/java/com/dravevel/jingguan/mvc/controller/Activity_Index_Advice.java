/*
 * Runs the complaint-and-suggestion dashboard: four period counts at the top, a yearly trend chart
 * drawn by a web page, and a short complaint list filtered by handling state and month. getTopData
 * refetches the counts on each onResume. The list is fetched at startup and after the month or
 * handling-state picker returns; getListData, parseData and setAdapter share time, ishandle,
 * mAdviceListBeen and DataSize. getAdviceHtmlData pushes chart data into the page only after it
 * finishes loading, and again when a year is picked. Taps on rows, the footer or the top bars open
 * other screens, some with the current filters in a bundle.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.entity.AdviceBean;
import com.dravevel.jingguan.entity.AdviceListBean2;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.project.petrol.PoliceActivity;
import com.dravevel.jingguan.project.petrol.PoliceXqActivity;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.NetworkUtils;
import com.dravevel.jingguan.utils.TimeUtils;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.web.MyWebViewClient;
import com.dravevel.jingguan.web.ProgressWebView;
import com.dravevel.jingguan.web.WebRequstData;
import com.dravevel.jingguan.web.WebUtils;
import com.dravevel.jingguan.weight.BottomPopup;
import com.dravevel.jingguan.weight.BottomPopupDone;
import com.dravevel.jingguan.weight.CenterDrawableTextView;
import com.dravevel.jingguan.weight.SuperTextView;
import com.dravevel.jingguan.weight.datapopup.DateSelectPopupWindow;
import com.dravevel.jingguan.weight.datapopup.KeyBoardTool;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_advice)
public class Activity_Index_Advice extends BaseActivity implements  View.OnClickListener{
    @ViewInject(R.id.ac_index_advice_stv_total)
    private SuperTextView mStvTotal;
    @ViewInject(R.id.ac_index_advice_stv_list)
    private SuperTextView mStvList;
    @ViewInject(R.id.ac_index_advice_tv_day)
    private TextView mTvDay;
    @ViewInject(R.id.ac_index_advice_tv_month)
    private TextView mTvMonth;
    @ViewInject(R.id.ac_index_advice_tv_quarter)
    private TextView mTvQuarter;
    @ViewInject(R.id.ac_index_advice_tv_year)
    private TextView mTvYear;
    @ViewInject(R.id.ac_index_advice_rv)
    private RecyclerView mReview;
    @ViewInject(R.id.ac_index_advice_viewanimator)
    private ViewAnimator mAnimator;
    @ViewInject(R.id.act_advice_tv_time)
    private TextView tvEventTime;
    @ViewInject(R.id.advice_filter_none)
    CenterDrawableTextView mFilterDone;
    @ViewInject(R.id.advice_filter_both)
    CenterDrawableTextView mFilterBoth;
    @ViewInject(R.id.advice_filter_time)
    CenterDrawableTextView mFilterTime;
    //底部弹出类型弹出框
    BottomPopup popType;
    //底部弹出完成未完成弹出框
    BottomPopupDone popDone;
    private String eventTime = "";
    /**
     * Holds at most the first three rows of the latest list response; parseData clears it on each
     * call, and the adapter reads this same list object, including by position when a row is
     * tapped.
     */
    private List<AdviceListBean2> mAdviceListBeen = new ArrayList<>();
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Row count of the whole latest response, not the size of mAdviceListBeen; it picks the empty
     * view, decides whether a footer is added, and gives the footer's count.
     */
    private int DataSize = 0;
    /**
     * Type code from the type picker, passed on only through the footer link.
     */
    private String from = "";
    private String ishandle = "";
    /**
     * Month filter in year-month form, set by getCurData or the month picker and sent as the time
     * request parameter.
     */
    private String time = "";
    private CommonAdapter<AdviceListBean2> mAdapter;
    private AdviceBean madBean;
    @ViewInject(R.id.webView_advice)
    private ProgressWebView webViewAdvice;
    @ViewInject(R.id.scroll_advice)
    private ScrollView scrollView;
    /**
     * Current year as text, set once in initView; used for the first chart load and whenever the
     * year picker returns year 0.
     */
    private String htmlYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted so it runs after the first layout pass and brings the scroll view back to its
        // top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        // initView sets the default month before it makes the first list request.
        initView();
        setListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so the top counts are fetched again each
        // time the screen comes back; the list is not.
        getTopData();
    }

    /**
     * xUtils获取顶部数据
     */
    private void getTopData() {
        // With no connection nothing is requested and the count labels keep their old text.
        if (NetworkUtils.isConnected()) {
            showLoadingDialog();
            XutilsHttp.getInstance().get(Constant.IndexAdviceTotalNumUrl, null, new XutilsHttp.XCallBack() {
                @Override
                public void onResponse(String result) {
                    // The dialog is dismissed before parsing, so a malformed response can't leave
                    // it showing; a parse failure is only logged.
                    dismissLoadingDialog();
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        JSONObject json = jsonObject.getJSONObject("datas");
                        JSONObject json2 = json.getJSONObject("rows");
                        // The constructor takes month, year, day, quarter in that order; swapping
                        // arguments would swap the labels below.
                        madBean = new AdviceBean(json2.getIntValue("month"),
                                json2.getIntValue("year"),
                                json2.getIntValue("day"),
                                json2.getIntValue("quarter"));
                        mTvDay.setText(madBean.getDay()+"");
                        mTvMonth.setText(madBean.getMonth()+"");
                        mTvYear.setText(madBean.getYear()+"");
                        mTvQuarter.setText(madBean.getQuarter()+"");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String result) {
                    dismissLoadingDialog();
                    ToastUtils.showLongToast("获取数据失败");
                }
            });

        } else {
            ToastUtils.showLongToast("请检查你的网络");
        }
    }

    /**
     * 按处理状态和月份取投诉建议列表
     */
    private void getListData() {
        Map<String, String> map = new HashMap<>();
        map.put("ishandle", ishandle);
        map.put("time", time);
        map.put("vcode", Constant.VCODE);
        XutilsHttp.getInstance().get(Constant.COMPLAINT_LIST_URL, map, new XutilsHttp.XCallBack() {
            @Override
            public void onResponse(String result) {
                // parseData runs first so DataSize is current when the view is switched.
                parseData(result);
                // Child 1 is shown for zero rows and, below, on failure; child 0 holds the list.
                mAnimator.setDisplayedChild(DataSize == 0 ? 1 : 0);
                // A new adapter is built for each response, so the footer count follows the new
                // DataSize.
                setAdapter();
            }

            @Override
            public void onFail(String result) {
                mAnimator.setDisplayedChild(1);
            }
        });
    }

    private void initView() {
        initTitle(true, "投诉建议");
        // Calendar.getInstance uses the device's default time zone and locale.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        htmlYear = mYear + "";
        tvEventTime.setText(htmlYear);

        WebUtils.setWebInfo(webViewAdvice, Constant.WEB_URL+"complaint.html");
        // Chart data is requested only after the page has loaded, since it arrives by calling the
        // page's setData script function.
        webViewAdvice.setWebViewClient(MyWebViewClient.getInstance(new MyWebViewClient.OnWebviewPageFinished() {
            @Override
            public void onFinished() {
                getAdviceHtmlData(htmlYear);
            }
        }));
        //设置rv
        mReview.setLayoutManager(new LinearLayoutManager(this));
        //设置第一次的默认值
        getCurData();
        // Relies on getCurData having just set time; ishandle starts as "", so the first request
        // covers all handling states.
        getListData();
    }


    private void setListener() {
        mStvTotal.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();
                LogUtils.e(TAG, "你点击了投诉建议总览");
                ActivityUtils.hrefActivity(Activity_Index_Advice.this,new Activity_Index_AdviceTol(),0);
            }
        });

        mStvList.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();
                LogUtils.e(TAG, "点击列表");
                // Opens the full list with no bundle, unlike the footer, which passes the current
                // filters.
                ActivityUtils.hrefActivity(Activity_Index_Advice.this, new PoliceActivity(), 0);
            }
        });
        //设置点击筛选的事件

        mFilterDone.setOnClickListener(this);
        // All four filter views share onClick below, which switches on the view id.
        mFilterBoth.setOnClickListener(this);
        mFilterTime.setOnClickListener(this);
        tvEventTime.setOnClickListener(this);
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        mAdapter = new CommonAdapter<AdviceListBean2>(Activity_Index_Advice.this, R.layout.item_advice_list2, mAdviceListBeen) {
            @Override
            protected void convert(ViewHolder holder, AdviceListBean2 adviceListBean2, final int position) {
                // Any ishandle value other than 0 is shown as handled.
                if (adviceListBean2.getIshandle()==0){
                    holder.setText(R.id.item_advice_btn2, "未处理");
                    holder.setBackgroundRes(R.id.item_advice_btn2,R.mipmap.undone);
                }else{
                    holder.setText(R.id.item_advice_btn2, "已处理");
                    holder.setBackgroundRes(R.id.item_advice_btn2,R.mipmap.completed);
                }

                holder.setText(R.id.item_advice_tv_content2,adviceListBean2.getContent());
                StringBuffer buffer = new StringBuffer("");
                buffer.append(adviceListBean2.getCreateTime()).append("  来自  ").append(adviceListBean2.getType());
                holder.setText(R.id.item_advice_tv_time2,buffer.toString());
                holder.setOnClickListener(R.id.stv_mine_message_detailqw11ccq, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.e(TAG,"你点击的是条目"+position);
                        Bundle bundle = new Bundle();
                        // Reads the id from the shared list at the bound position; advicetype is
                        // sent as the constant code "12".
                        bundle.putString("adaviceId",mAdviceListBeen.get(position).getId()+"");
                        bundle.putString("advicetype","12");
                        ActivityUtils.hrefActivity(Activity_Index_Advice.this,new PoliceXqActivity(),bundle,0);
                    }
                });
            }
        };
        // With more than three rows a footer counts the rest, e.g. DataSize 7 shows three rows and
        // a footer reading 4; three or fewer rows get the plain adapter.
        if (DataSize > 3) {
            initHeaderAndFooter();
            mReview.setAdapter(mHeaderAndFooterWrapper);
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        } else {
            mReview.setAdapter(mAdapter);
        }
    }

    /**
     * 初始化item和footer
     */
    private void initHeaderAndFooter() {
        // DataSize - 3 is never below 1 here, since this runs only when DataSize > 3.
        View view = getFooterView(DataSize - 3, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.e(TAG,"查看所有数据");
                Bundle bundle = new Bundle();
                // The footer hands the current month, type and handling filters on to the full
                // list screen.
                bundle.putString("dataSelected", time);
                bundle.putString("dataFrom", from);
                bundle.putString("dataIsHandle", ishandle);
                ActivityUtils.hrefActivity(Activity_Index_Advice.this, new PoliceActivity(), bundle, 0);
            }
        });
        // Wraps mAdapter, so setAdapter must create mAdapter before calling this method.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mHeaderAndFooterWrapper.addFootView(view);
    }

    /**
     * 解析数据
     *
     * @param result 接口返回的数据
     */
    private void parseData(String result) {
        // Cleared first so rows from an earlier filter never linger; if parsing throws, the list
        // keeps only the rows added before the throw.
        mAdviceListBeen.clear();
        try {
            JSONObject jsonObject = JSONObject.parseObject(result);
            JSONObject json = jsonObject.getJSONObject("datas");
            JSONArray rows = json.getJSONArray("rows");
            // DataSize takes the full array length even though only three rows are stored.
            DataSize = rows.size();
            for (int i = 0; i < 3; i++) {
                JSONObject rowsJSONObject = rows.getJSONObject(i);
                // Fields are read by JSON key; getIntValue gives 0 for a missing id or ishandle,
                // so a missing ishandle shows as unhandled.
                AdviceListBean2 adviceListBean2 = new AdviceListBean2(
                        rowsJSONObject.getIntValue("id"),
                        rowsJSONObject.getString("complaintphone"),
                        rowsJSONObject.getString("complaintsname"),
                        rowsJSONObject.getString("content"),
                        rowsJSONObject.getString("createTime"),
                        rowsJSONObject.getString("handleContent"),
                        rowsJSONObject.getIntValue("ishandle"),
                        rowsJSONObject.getString("form"),
                        rowsJSONObject.getString("type"));
                mAdviceListBeen.add(adviceListBean2);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取FootView
     */
    private View getFooterView(int size, View.OnClickListener listener) {
        // Inflated against the list's parent for layout params but not attached, because the
        // wrapper adds it as a footer.
        View view = getLayoutInflater().inflate(R.layout.include_footer, (ViewGroup) mReview.getParent(), false);
        TextView textView = (TextView) view.findViewById(R.id.item_footer_num);
        textView.setText(size + "");
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.act_advice_tv_time:
                LogUtils.e(TAG, "筛选时间 ");
                KeyBoardTool.hideKeyboard(view);
                // Created with mode "2", unlike the "1" at the month filter; only year is read
                // from its result.
                DateSelectPopupWindow tuPopupwindow = new DateSelectPopupWindow(this,"2");
                tuPopupwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                tuPopupwindow.setOnDateSelectListener(new DateSelectPopupWindow.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(int year, int monthOfYear, int dayOfMonth) {
                        LogUtils.e(TAG, "你选择的时间是" + year + "-" + monthOfYear + "-" + dayOfMonth);
                        // Year 0 resets the chart and its label to the current year.
                        if (year == 0) {
                            getAdviceHtmlData(htmlYear);
                            tvEventTime.setText(htmlYear);
                        } else {
                            getAdviceHtmlData(year+"");
                            tvEventTime.setText(year+"");
                        }
                    }
                });
                break;
            case R.id.advice_filter_time:
                LogUtils.e(TAG, "筛选时间 ");
                KeyBoardTool.hideKeyboard(view);
                DateSelectPopupWindow myPopupwindow = new DateSelectPopupWindow(this,"1");
                myPopupwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                myPopupwindow.setOnDateSelectListener(new DateSelectPopupWindow.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(int year, int monthOfYear, int dayOfMonth) {
                        LogUtils.e(TAG, "你选择的时间是" + year + "-" + monthOfYear + "-" + dayOfMonth);
                        // Year 0 resets time to the current month.
                        if (year == 0) {
                            getCurData();
                            LogUtils.e(TAG, "筛选日期" + time);
                        } else if (year != 0 && (monthOfYear + 1 + "").length() == 1) {

                            // monthOfYear is zero-based, so +1 is needed: monthOfYear 2 gives
                            // month 3, written as year-03.
                            StringBuffer buffer1 =  new StringBuffer("");
                            //个位数月份补零
                            buffer1.append(year).append("-").append("0").append(monthOfYear+1);
                            time = buffer1.toString();
                            setTvData3(time);
                            LogUtils.e(TAG, "筛选日期" + time);
                        } else if (year != 0 && (monthOfYear + 1 + "").length() == 2) {
                            StringBuffer buffer1 =  new StringBuffer("");
                            buffer1.append(year).append("-").append(monthOfYear+1);
                            time = buffer1.toString();
                            setTvData3(time);
                            LogUtils.e(TAG, "筛选日期" + time);
                        }
                        // Runs for every pick, the reset included, so the list always matches the
                        // new time.
                        getListData();
                    }
                });

                break;
            case R.id.advice_filter_none:
                //是否完成
                popDone = new BottomPopupDone(Activity_Index_Advice.this, new BottomPopupDone.OnPopListener() {
                    @Override
                    public void setType(String type) {
                        LogUtils.e(TAG, "你选择的类型是" + type);
                        // Filters the list and goes with the footer link. "" means all, "0"
                        // unhandled and "1" handled, matching setTvData.
                        ishandle = type;
                        setTvData(type);
                        getListData();
                    }
                });
                // Each tap builds a new popup and replaces the popDone field.
                popDone.showPopupWindow();
                break;
            case R.id.advice_filter_both:
                //类型弹出框popupwindow
                popType = new BottomPopup(Activity_Index_Advice.this, new BottomPopup.OnPopListener() {
                    @Override
                    public void setType(String type) {
                        LogUtils.e(TAG, "你选择的类型是" + type);
                        // Stores the type and relabels the button without reloading the list.
                        from = type;
                        setTvData2(type);
                    }
                });
                popType.showPopupWindow();
                break;


        }
    }


    /**
     * 筛选默认显示当前时间方法
     */
    private void getCurData() {
        //首先获取当前的时间
        String[] timearr = TimeUtils.getNowTimeString(false).split("-");
        // Keeps the first two "-" separated fields of the current time string, the same year-month
        // form the month picker builds.
        StringBuffer buffer = new StringBuffer("");
        buffer.append(timearr[0]).append("-").append(timearr[1]);
        time = buffer.toString();
        setTvData3(time);
    }

    /**
     * 设置是否完成字段
     */
    private void setTvData(String type) {
        // type must be non-null; codes other than these leave the text unchanged.
        if (type.equals("")) {
            mFilterDone.setText("全部");
        } else if (type.equals("0")) {
            mFilterDone.setText("未处理");
        } else if (type.equals("1")) {
            mFilterDone.setText("已经处理");
        }
    }

    /**
     * 设置投诉类型字段
     */
    private void setTvData2(String type) {
        // type must be non-null; codes outside "" and "1" to "5" leave the label unchanged.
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
     * 设置时间字段
     */
    private void setTvData3(String time) {
        mFilterTime.setText(time);
    }
    /**
     * Fetches the yearly trend for the given year and hands it to the loaded page as a script
     * call.
     */
    public void getAdviceHtmlData(String year) {

        WebRequstData.countComplaints(year, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means a cached result is not used in place of the network
                // request.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.error(result);
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    // Only state "0" is handled; any other state leaves the chart as it was.
                    if (jsonObject.getString("state").equals("0")) {
                        org.json.JSONObject json = jsonObject.getJSONObject("datas");
                        // An empty datas object means no trend data, so the page is not called.
                        if (!json.toString().equals("{}")) {
                            org.json.JSONObject json2 = json.getJSONObject("rows");
                            org.json.JSONArray tendencyJson = json2.getJSONArray("tendency");
                            LogUtils.error(tendencyJson.toString());
                            // The array's JSON text becomes the literal argument of setData.
                            webViewAdvice.loadUrl("javascript:setData(" + tendencyJson + ")");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.error(ex.toString());
                // Network errors show a toast; the chart keeps its last data.
                ToastUtils.showLongToast("网络连接错误");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
