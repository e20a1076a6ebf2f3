/*
 * Shows the complaint-and-suggestion entries of one category, named by the "type" argument, as a
 * refreshable list with a count at the top. Fetches go through getDataList, which requests the
 * list with caching, counts the entries, switches the ViewAnimator between list and empty view,
 * fills mAdviceListBeen and rebuilds the adapter. The same path runs from initStatus, initData and
 * pull-to-refresh. Tapping an item opens PoliceXqActivity with that entry's id and the category.
 */
package com.dravevel.jingguan.mvc.controller.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseFragment;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.entity.AdviceListBean;
import com.dravevel.jingguan.http.MapUtils;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.project.petrol.PoliceXqActivity;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.NetworkUtils;
import com.dravevel.jingguan.utils.ThreadUtil;
import com.dravevel.jingguan.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_advice_toal)
public class Fragment_Advice_Toal extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Bundle key for the category. newInstance writes it, and initStatus reads it back into type.
     */
    public static final String ARGS_TYPE = "type";                  //  类型参数
    /**
     * Category string. It picks the request parameters and also names the array to read under
     * datas.rows in the response.
     */
    private String type;

    //初始化控件
    @ViewInject(R.id.view_animator)
    private ViewAnimator mAnimator;
    @ViewInject(R.id.fg_advice_refresh)
    private BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.fg_advice_rv)
    private RecyclerView mReview;
    @ViewInject(R.id.fg_advice_tol_num)
    private TextView mTvNum;
    //数据集合
    private List<AdviceListBean> mAdviceListBeen;                        // 投诉建议
    /**
     * Count of entries from the last successful response. It is 0 when the response could not be
     * read. It decides which ViewAnimator child is shown and is the number written to mTvNum.
     */
    private int DataSize;                                               //  数据的大小

    /**
     * The category goes into the fragment's arguments rather than a field, so initStatus can read
     * it from getArguments().
     */
    public static Fragment_Advice_Toal newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(ARGS_TYPE, type);
        Fragment_Advice_Toal fragment = new Fragment_Advice_Toal();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setListener();
    }

    private void setListener() {

    }

    @Override
    public void initStatus() { //状态控制
        // This must run before getDataList, because both the request map and the JSON lookup use
        // type.
        type = getArguments().getString(ARGS_TYPE);             //获取类型
        LogUtils.e(TAG, "当前第类型" + type);
        LogUtils.e(TAG, "视图创建请求网络数据");
        getDataList();                                      //获取总数据
    }

    @Override
    public void initData() {
        LogUtils.e(TAG, "initData()我执行了");
        getDataList();
    }

    //获取数据
    private void getDataList() {
        if (NetworkUtils.isConnected()) {
            showLoadingDialog();
            // The cached request is given 1000 * 60 = 60000 as its cache time.
            Map<String, String> map = MapUtils.getIndexAdviceTotalListMap(type);     //请求参数
            XutilsHttp.getInstance().getCache(Constant.IndexAdviceTotalListUrl, map, true, 1000 * 60, new XutilsHttp.XCallBack() {
                @Override
                public void onResponse(final String result) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e(TAG, "获取数据成功" + result);
                            // 初始化数据集合
                            mAdviceListBeen = new ArrayList<>();
                            mAdviceListBeen.clear();
                            // 获取数据条数：取不到的回复算作0条
                            DataSize = 0;
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(result);                  //获取总的数据的
                                // Expected shape: {"datas":{"rows":{"<type>":[...]}}}. For
                                // example, two objects under the category key give DataSize 2.
                                JSONObject rows = jsonObject.getJSONObject("datas").getJSONObject("rows");
                                JSONArray jsonArray = rows.getJSONArray(type);
                                DataSize = jsonArray.size();                                                 //获取当前集合的长度
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //需要判断
                            if (DataSize == 0) {
                                mAnimator.setDisplayedChild(1);
                            } else {
                                mAnimator.setDisplayedChild(0);
                            }
                            // This parses the same text a second time to build the beans. If that
                            // fails partway, the entries added so far stay in the list, while
                            // mTvNum still shows DataSize.
                            parseData(result);                                      //解析数据
                            setAdapter();                                           //设置适配器
                            // The refresh animation is ended on every path: success, failure and
                            // offline.
                            mRefreshLayout.endRefreshing();                         //停止刷新控件
                            dismissLoadingDialog();
                            mReview.smoothScrollToPosition(0);
                        }
                    }, 1000);
                }

                @Override
                public void onFail(String result) {
                    LogUtils.e(TAG, "获取数据失败" + result);
                    // On failure the old list stays in the adapter, but the empty view is shown.
                    mAnimator.setDisplayedChild(1);
                    mRefreshLayout.endRefreshing();                         //停止刷新控件
                    dismissLoadingDialog();

                }
            });
        } else {
            // With no connection, no request is sent and no loading dialog is opened. Only the
            // toast, the empty view and the end of the refresh spinner happen.
            ToastUtils.showLongToast("请检查你的网络状态");
            mAnimator.setDisplayedChild(1);
            mRefreshLayout.endRefreshing();
        }
    }

    //解析数据
    private void parseData(String result) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(result);                  //获取总的数据的
            JSONObject rows = jsonObject.getJSONObject("datas").getJSONObject("rows");
            JSONArray typeArray = rows.getJSONArray(type);
            for (int i = 0; i < typeArray.size(); i++) {
                JSONObject jsonObject1 = typeArray.getJSONObject(i);
                // getIntValue yields 0 for a missing id or ishandle. A missing ishandle therefore
                // shows as unprocessed.
                AdviceListBean adviceListBean = new AdviceListBean(jsonObject1.getIntValue("id"),
                        jsonObject1.getString("content"),
                        jsonObject1.getString("type"),
                        jsonObject1.getIntValue("ishandle"),
                        jsonObject1.getString("createTime")
                );
                mAdviceListBeen.add(adviceListBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置适配器
    private void setAdapter() {
        // The count text comes from DataSize, not from the parsed list size.
        mTvNum.setText(DataSize + "");
        // A new adapter is set on each fetch, bound to the list built for that response.
        mReview.setAdapter(new CommonAdapter<AdviceListBean>(getActivity(), R.layout.item_advice_list, mAdviceListBeen) {
            @Override
            protected void convert(ViewHolder holder, final AdviceListBean adviceListBean, final int position) {
                // An ishandle of 0 shows the "unprocessed" label and background. Any other value
                // shows "processed".
                if (adviceListBean.getIshandle() == 0) {
                    holder.setText(R.id.item_advice_btn, "未处理");
                    holder.setBackgroundRes(R.id.item_advice_btn, R.mipmap.undone);
                } else {
                    holder.setText(R.id.item_advice_btn, "已处理");
                    holder.setBackgroundRes(R.id.item_advice_btn, R.mipmap.completed);
                }
                holder.setText(R.id.item_advice_tv_content, adviceListBean.getContent());
                StringBuffer buffer = new StringBuffer("");
                // Yields a caption like "T  来自  X", where T is createTime and X is the entry's own
                // type field.
                buffer.append(adviceListBean.getCreateTime()).append("  来自  " + adviceListBean.getType());
                holder.setText(R.id.item_advice_tv_time, buffer.toString());
                holder.setOnClickListener(R.id.stv_mine_message_detailqw11q, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.e(TAG, "你点击的是条目" + position);
                        Bundle bundle = new Bundle();
                        // The id is looked up by position in the current mAdviceListBeen. It is
                        // sent as a string under "adaviceId", together with the fragment's
                        // category under "advicetype".
                        bundle.putString("adaviceId", mAdviceListBeen.get(position).getId() + "");
                        bundle.putString("advicetype", type);
                        ActivityUtils.hrefActivity(getActivity(), new PoliceXqActivity(), bundle, 0);
                    }
                });
            }
        });
    }

    //初始化控件
    private void initView() {
        // Builds the sticky-ball refresh header, then gives the RecyclerView a vertical linear
        // layout. It also registers this fragment as the delegate, which is what routes pull-down
        // into onBGARefreshLayoutBeginRefreshing.
        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(getActivity(), false);
        stickinessRefreshViewHolder.setStickinessColor(R.color.main);//设置播放载入动画控件中的粘性圆球颜色
        stickinessRefreshViewHolder.setRotateImage(R.mipmap.bga_refresh_stickiness);
        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mReview.setLayoutManager(linearLayoutManager);
        mRefreshLayout.setDelegate(this);
    }

    //这个方法是对你的控件进行刷新的操作
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        LogUtils.e(TAG, "刷新");
        // A refresh repeats the full fetch. The list is replaced, not appended to.
        getDataList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no load-more is under way, so pulling up loads
        // nothing.
        return false;
    }
}
