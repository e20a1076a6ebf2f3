/*
 * Loads the internal notices and shows them in a pull-to-refresh list. getDataList is the single
 * loader, called from initData, from every onResume and from every pull-down. It sends
 * RequestData.noticeList only when a stored "id" is present and the type argument is "notice";
 * otherwise it only ends the refresh. From the reply, unread items and then read items go into
 * messageList, a new CommonAdapter is built over it, and a ViewAnimator switches between the list
 * and an empty view. Tapping a row opens MessageDetailsActivity with that notice's id.
 */
package com.dravevel.jingguan.project.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ViewAnimator;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseFragment;
import com.dravevel.jingguan.entity.MyMessage;
import com.dravevel.jingguan.http.RequestData;
import com.dravevel.jingguan.mvc.adapter.ElectMessageGridAdapter;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.weight.SuperTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;

/**
 * 我的消息列表页
 */

@ContentView(R.layout.fragment_mine_message)
public class Fragment_Mine_Message extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Argument key under which newInstance stores the type and from which initData reads it back
     * into style.
     */
    public static final String ARGS_TYPE = "type";

    /**
     * Empty until initData reads the argument; getDataList only loads when this equals "notice".
     */
    private String style = "";

    private RecyclerView listMeaage;
    /**
     * Shared by the adapter and every reply, and cleared at the start of each successful reply.
     */
    private List<MyMessage> messageList = new ArrayList<>();
    private CommonAdapter<MyMessage> messageAdapter;
    private BGARefreshLayout mRefreshLayout;
    private ViewAnimator animator;

    /**
     * Puts the type in the fragment's arguments, so it survives when the system recreates the
     * fragment.
     */
    public static Fragment_Mine_Message newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(ARGS_TYPE, type);
        Fragment_Mine_Message fragment = new Fragment_Mine_Message();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initStatus() {
    }

    @Override
    public void initData() {
        // getArguments returns null when the fragment was not built through newInstance, so this
        // line relies on that factory.
        style = getArguments().getString(ARGS_TYPE);
        getDataList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.ac_mine_message_refreshlist);
        listMeaage = (RecyclerView) view.findViewById(R.id.ac_mine_message_recyview);
        animator = (ViewAnimator) view.findViewById(R.id.ac_mine_message_animator);

        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(getActivity(), false);
        stickinessRefreshViewHolder.setStickinessColor(R.color.main);
        stickinessRefreshViewHolder.setRotateImage(R.mipmap.bga_refresh_stickiness);
        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);

        listMeaage.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Makes a pull-down call onBGARefreshLayoutBeginRefreshing on this fragment.
        mRefreshLayout.setDelegate(this);
    }

    public void getDataList() {
        //已登录的状态下：走网络获取内部消息的数据
        if (EmptyUtils.isNotEmpty(SpFile.getString("id")) && style.equals("notice")) {
            showLoadingDialog();
            RequestData.noticeList(new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String s) {
                    // Returning false declines the cached string as the result, so the network
                    // reply is what gets shown.
                    return false;
                }

                @Override
                public void onSuccess(String s) {
                    // Also closed in onFinished, so a second close must be harmless.
                    dismissLoadingDialog();
                    // The list is cleared first, so a refresh replaces the rows instead of
                    // appending. A parse failure or a code other than "0" leaves it empty, and the
                    // shown list is told so.
                    messageList.clear();
                    if (messageAdapter != null) {
                        messageAdapter.notifyDataSetChanged();
                    }
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        // A missing "code" makes getString return null and equals throw. The outer
                        // catch turns that into the empty view.
                        if (jsonObject.getString("code").equals("0")) {
                            JSONObject datasObject = jsonObject.getJSONObject("data");
                            // fastjson returns null for a missing array, so size() below throws
                            // and the catch shows the empty view.
                            JSONArray arrayUnRead = datasObject.getJSONArray("unRead");
                            JSONArray arrayRead = datasObject.getJSONArray("read");
                            if (arrayUnRead.size() > 0) {
                                for (int i = 0; i < arrayUnRead.size(); i++) {
                                    JSONObject object = arrayUnRead.getJSONObject(i);
                                    // Missing or empty text fields become "" and a missing id
                                    // becomes 0 through getIntValue. Unread items pass false as
                                    // the last argument, and the row later reads it back through
                                    // isRead.
                                    MyMessage message = new MyMessage(EmptyUtils.isNotEmpty(object.getString("dateTime")) ? object.getString("dateTime") : "",
                                            EmptyUtils.isNotEmpty(object.getString("publisher")) ? object.getString("publisher") : ""
                                            , object.getIntValue("id")
                                            , EmptyUtils.isNotEmpty(object.getString("title")) ? object.getString("title") : ""
                                            , EmptyUtils.isNotEmpty(object.getString("content")) ? object.getString("content") : ""
                                            , false);
                                    // Unread items are added first, so they sit above read ones in
                                    // the list.
                                    messageList.add(message);
                                }
                            }
                            if (arrayRead.size() > 0) {
                                for (int i = 0; i < arrayRead.size(); i++) {
                                    JSONObject objectRead = arrayRead.getJSONObject(i);
                                    MyMessage message = new MyMessage(EmptyUtils.isNotEmpty(objectRead.getString("dateTime")) ? objectRead.getString("dateTime") : ""
                                            , EmptyUtils.isNotEmpty(objectRead.getString("publisher")) ? objectRead.getString("publisher") : ""
                                            , objectRead.getIntValue("id")
                                            , EmptyUtils.isNotEmpty(objectRead.getString("title")) ? objectRead.getString("title") : ""
                                            , EmptyUtils.isNotEmpty(objectRead.getString("content")) ? objectRead.getString("content") : ""
                                            , true);
                                    messageList.add(message);
                                }
                            }
                            // Child 0 of the animator shows the list. Child 1 is shown for an
                            // empty result, a code other than "0", a parse failure or a network
                            // error.
                            if (messageList.size() > 0) {
                                animator.setDisplayedChild(0);
                                    // A new adapter is built on every successful load and replaces
                                    // the old one in setAdapter. The earlier notify on the old
                                    // adapter only clears the visible rows during parsing.
                                    messageAdapter = new CommonAdapter<MyMessage>(getActivity(), R.layout.item_mine_message, messageList) {
                                        @Override
                                        protected void convert(ViewHolder holder, final MyMessage message, int position) {
                                            // Recomputed for every bound row.
                                            String date =  matchDate();

                                            //设置尾部菜单的图标和字体颜色
                                            if (!message.isRead()) {
                                                holder.setVisible(R.id.iv_mine_message_isRead,true);
                                                SuperTextView view = (SuperTextView) holder.getView(R.id.stv_mine_message_detail);
                                                view.setLeftTVColor(getResources().getColor(R.color.main));
                                                view.setRightIcon(getResources().getDrawable(R.mipmap.more2_pre));
                                            } else {
                                                holder.setVisible(R.id.iv_mine_message_isRead,false);
                                                SuperTextView view = (SuperTextView) holder.getView(R.id.stv_mine_message_detail);
                                                view.setLeftTVColor(getResources().getColor(R.color.gray_addr));
                                                view.setRightIcon(getResources().getDrawable(R.mipmap.more2));
                                            }
                                            //  判断时间是否是当前时间,
                                            if (message.getDateTime().contains(date)) {
                                                holder.setText(R.id.tv_mine_message_time, message.getDateTime().replace(date,"今天"));
                                            } else {
                                                holder.setText(R.id.tv_mine_message_time, message.getDateTime());
                                            }
                                            holder.setText(R.id.tv_mine_message_status, "【"+message.getTitle()+"】");//标题
                                            //内容和图片
                                            String[] contents = new String[2];
                                            if (message.getContent().contains("$$$")) {
                                                //有内容和图片情况下
                                                contents = message.getContent().split("[$][$][$]", -1);
                                            }

                                            try {
                                                if (EmptyUtils.isNotEmpty(contents[0])) {
                                                    holder.setText(R.id.tv_mine_message_content, Html.fromHtml(contents[0]).toString());
                                                } else if (message.getContent().contains("<img")) {
                                                    // Only the HTML before the first "<img" is rendered,
                                                    // with "</p>" appended. For example "<p>Hi<img
                                                    // src=x></p>" becomes "<p>Hi</p>" and shows "Hi".
                                                    String arrStr = message.getContent().split("<img")[0];
                                                    StringBuffer buffer = new StringBuffer("");
                                                    buffer.append(arrStr);
                                                    buffer.append("</p>");
                                                    holder.setText(R.id.tv_mine_message_content, String.valueOf(Html.fromHtml(buffer.toString())));
                                                } else {
                                                    holder.setText(R.id.tv_mine_message_content, String.valueOf(Html.fromHtml(message.getContent())));
                                                }

                                                //图片
                                                if (EmptyUtils.isNotEmpty(contents[1])) {
                                                    // The comma-separated part after "$$$" is handed to
                                                    // ElectMessageGridAdapter as an array; "a.png,b.png"
                                                    // gives two entries.
                                                    String[] img = contents[1].split(",");
                                                    if (EmptyUtils.isNotEmpty(img) && img.length > 0) {
                                                        holder.setVisible(R.id.grid_mine_message, true);//图片
                                                        GridView view = (GridView) holder.getView(R.id.grid_mine_message);//网格
                                                        view.setAdapter(new ElectMessageGridAdapter(getActivity(), img));
                                                    }else {
                                                        holder.setVisible(R.id.grid_mine_message, false);//图片
                                                    }

                                                } else {
                                                    holder.setVisible(R.id.grid_mine_message, false);
                                                }
                                            } catch (Exception e) {
                                                // A failure while setting the text or the images is
                                                // only logged. The fields set so far stay, and the
                                                // click listener below is still attached.
                                                LogUtils.error(e.toString());
                                            }

                                            // The id is passed as a string under "noticeId", the
                                            // key MessageDetailsActivity reads.
                                            holder.setOnClickListener(R.id.stv_mine_message_detail, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Bundle bundle =new  Bundle();
                                                    String id =""+message.getId();
                                                    bundle.putString("noticeId",id);
                                                    ActivityUtils.hrefActivity(getActivity(), new MessageDetailsActivity(),bundle);
                                                }
                                            });

                                        }
                                    };
                                    listMeaage.setAdapter(messageAdapter);
                                    mRefreshLayout.endRefreshing();
                            } else {
                                animator.setDisplayedChild(1);
                                mRefreshLayout.endRefreshing();
                            }
                        } else {
                            // A code other than "0" does not end the refresh here; onFinished does
                            // that.
                            animator.setDisplayedChild(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        animator.setDisplayedChild(1);
                        mRefreshLayout.endRefreshing();
                    }

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    dismissLoadingDialog();
                    LogUtils.error(throwable.toString());
                    ToastUtils.showLongToast("网络连接错误");
                    animator.setDisplayedChild(1);
                    mRefreshLayout.endRefreshing();
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                    // onFinished also runs after a cancel or a reply whose code is not "0", so the
                    // dialog closes and the refresh ends in those cases as well.
                    dismissLoadingDialog();
                    mRefreshLayout.endRefreshing();
                }
            });
        } else {
            // No stored id, or a type other than "notice": no request is sent and only the
            // pull-down indicator is stopped.
            mRefreshLayout.endRefreshing();
        }
    }

    //获取当前时间的格式
    private String matchDate(){
        String nowDate;
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        month=month+1;
        if(month<10){
            nowDate=calendar.get(Calendar.YEAR)+"-0"+month;
        }else{
            nowDate=calendar.get(Calendar.YEAR)+"-"+month;
        }
        if(calendar.get(Calendar.DAY_OF_MONTH)<10){
            nowDate=nowDate+"-0"+calendar.get(Calendar.DAY_OF_MONTH);
        }else{
            nowDate=nowDate+"-"+calendar.get(Calendar.DAY_OF_MONTH);
        }
        return nowDate;
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        LogUtils.e(TAG,"正在刷新");
        // A pull-down reloads the whole list instead of adding to it.
        getDataList();
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false declines load-more, so the list has no paging.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again, including after returning from
        // MessageDetailsActivity.
        getDataList();
    }
}
