/*
 * Shows the details of one collected event, fetched from the server by the id passed in the intent
 * extra "pIdStr", and lets a user with permission "1" assign a handler, a deadline and a task
 * summary for an unassigned event and upload them. onCreate runs initView (builds the deadline
 * dialogs and hides the assignment block for other users), then setlistener, then initData (reads
 * ids and a cached list of selectable people from SpFile), then getData. getData's response runs
 * parseData, which fills the event and deal beans. It then runs matchUrlList, which pulls image
 * paths out of the event content, and setData, which picks the layout by event status. The confirm
 * button validates the inputs in clickUp and posts them; tapping a photo opens a preview once
 * storage permission is granted.
 */
package com.dravevel.jingguan.mvc.controller;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.entity.EleCollectxqBean;
import com.dravevel.jingguan.entity.EleManageCollectBean2;
import com.dravevel.jingguan.entity.SelectedPeopleBean;
import com.dravevel.jingguan.http.MapUtils;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.NetworkUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.weight.Bop_Bottom_ManageCollectxq;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 事件管理 处理完毕 待处理 已退回 未处理界面
 */
@ContentView(R.layout.activity_electron_total_collect_xq)
public class Activity_Electron_Total_Collect_Xq extends BaseActivity implements View.OnClickListener, BGANinePhotoLayout.Delegate {
    /**
     * 图片预览权限请求码
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    @ViewInject(R.id.ac_ele_total_collect_xq_tvcancle)//取消
    private TextView mTvCancle;
    @ViewInject(R.id.ac_ele_total_collect_xq_tvqueding)//确定
    private TextView mTvQueDing;
    @ViewInject(R.id.ac_ele_total_collect_xq_img)//图标--对应状态
    private ImageView mImgPic;
    @ViewInject(R.id.ac_ele_total_collect_xq_tv1)//状态
    private TextView mTvfinish;
    @ViewInject(R.id.ac_ele_total_collect_xq_tv2)//事件内容********
    private TextView mTvcontent;
    @ViewInject(R.id.ac_ele_total_collect_xq_tv3)//地址
    private TextView mTvLocation;
    @ViewInject(R.id.ac_ele_total_collect_xq_tv4)//时间上报人
    private TextView mTvtimeAndPeople;
    @ViewInject(R.id.ac_ele_total_collect_xq_tv5)//所属类型
    private TextView mTvTye;
    @ViewInject(R.id.ac_ele_total_collect_xq_tv6)//联系电话
    private TextView mTvPhone;
    @ViewInject(R.id.ac_ele_total_collect_xq_tv7)//所属路线
    private TextView mTvRoute;
    /**
     * The "b" views (tv8b to tv10bb) display the stored deal entry of a returned event, while tv8,
     * tv9, tv10 and the EditText are the inputs used to assign an unassigned event.
     */
    @ViewInject(R.id.ac_ele_total_collect_xq_tv8b)//处理人
    private TextView mTvpeopleNo;
    @ViewInject(R.id.ac_ele_total_collect_xq_tv9b)//联系电话
    private TextView mTvPhoneNo;
    @ViewInject(R.id.ac_ele_total_collect_xq_tv10b)//期限
    private TextView mTvXianNo;
    @ViewInject(R.id.ac_ele_total_collect_xq_tv10bb)//处理结果简述
    private TextView mTvRenwuNo;
    @ViewInject(R.id.ll_commint_cancle)//确定取消控件
    private LinearLayout mllcommit;
    @ViewInject(R.id.ac_ele_total_collect_xq_tv8)//处理人
    private TextView mTvChuPeoPle;
    @ViewInject(R.id.ac_ele_total_collect_xq_tv9)//处理人电话
    private TextView mTvChuPhone;
    @ViewInject(R.id.ac_ele_total_collect_xq_tv10)//期限时间
    private TextView mTvTime1;

    @ViewInject(R.id.ac_ele_total_collect_xq_et)//任务简述
    private EditText mEtContent;
    @ViewInject(R.id.activity_electron_total_collect_xq_photos)//九宫格
    private BGANinePhotoLayout ninePhotoLayout;
    /**
     * Holds the grid that was last tapped, so photoPreviewWrapper, which takes no arguments, can
     * read it again when EasyPermissions reruns it after a grant.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    @ViewInject(R.id.activity_electron_total_collect_xq_fenpei)
    private LinearLayout mFenpeiLL;
    /**
     * Stays null until parseData finds at least one eventDetails entry; setData does nothing while
     * it is null.
     */
    private EleCollectxqBean mCollectxqBean;//事件详情数据
    private EleManageCollectBean2 mCollectxqBean2;//处理详情数据
    /**
     * Read from the "pIdStr" intent extra and sent both when fetching the details and when
     * uploading the assignment.
     */
    private String rIdStr = "";
    /**
     * Stays empty until the handler popup reports a choice; clickUp sends it as the handler id.
     */
    private String pId = "";//处理人id
    private String roleCode = "";
    private String gengLuId = "";
    private Bop_Bottom_ManageCollectxq bop;
    /**
     * Filled once in initData from the cached "personnelList" JSON and handed to every handler
     * popup.
     */
    List<SelectedPeopleBean> mSelectedPeopleBeanList = new ArrayList<>();
    /**
     * Only appended to by matchUrlList and never cleared, so it holds the paths from the single
     * detail load.
     */
    private ArrayList<String> mImgList = new ArrayList<>();//收集照片集合
    AlertDialog DateDialog;//选择日期对话框
    AlertDialog TimeDialog;//选择时间对话框
    /**
     * These fields are read from the clock once, when the activity is created. The picker
     * listeners overwrite them, so the deadline string uses the last picked values, or the
     * creation time for a picker the user never moved.
     */
    Calendar calendar = Calendar.getInstance();// 日历 日期类
    int currentYear = calendar.get(Calendar.YEAR);//当前年
    int currentMonth = calendar.get(Calendar.MONTH);//当前月
    int currentDay = calendar.get(Calendar.DAY_OF_MONTH);//当前天
    int currentHour = calendar.get(Calendar.HOUR_OF_DAY);//小时数
    int currentMinte = calendar.get(Calendar.MINUTE);//分钟数
    private String strContent;//任务简述
    private String strPeople;//处理人
    private String strPhone;//处理人联系电话
    private String strTime;//处理期限
    /**
     * Set only when the date dialog is confirmed. It is the deadline value that is uploaded; the
     * text of mTvTime1 is used only for the placeholder check.
     */
    private String handle_time_deadline;//截止日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before getData, because getData's request uses rIdStr and gengLuId,
        // which initData reads.
        initView();
        setlistener();
        initData();
        getData();
    }
    /**
     * 监听控件绑定
     */
    private void setlistener() {
        mTvCancle.setOnClickListener(this);
        mTvQueDing.setOnClickListener(this);
        mTvTime1.setOnClickListener(this);
        mTvChuPeoPle.setOnClickListener(this);
    }
    /**
     * 初始化数据
     */
    private void initData() {
        // Null when the extra is missing, and that value is then passed on to the request maps.
        rIdStr = getIntent().getStringExtra("pIdStr");
        roleCode = SpFile.getString("roleCode");
        gengLuId = SpFile.getString("id");
        //判断所选处理人存储集合是否空
        if(EmptyUtils.isNotEmpty(SpFile.getString("personnelList"))){
            try {
                //将数据集合转JSON
                JSONArray datasArray = JSONObject.parseObject(SpFile.getString("personnelList")).getJSONArray("datas");
                //遍历解析数据
                for (int i = 0; i < datasArray.size(); i++) {
                    JSONObject jsonObject = datasArray.getJSONObject(i);
                    // fastjson's getIntValue gives 0 when "id" is absent, so such entries get id
                    // 0.
                    SelectedPeopleBean bean = new SelectedPeopleBean(jsonObject.getIntValue("id"), jsonObject.getString("name"),jsonObject.getString("phone"),jsonObject.getString("job"),jsonObject.getString("department"));
                    mSelectedPeopleBeanList.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 初始化布局
     */
    private void initView() {
        // Calling innit here creates TimeDialog and DateDialog before setlistener makes the
        // deadline view clickable.
        initTitle(true, "详情");//初始化标题
        //期限
        innit();
        //九宫格对象
        ninePhotoLayout.setDelegate(this);
        // Users whose stored "permission" is not "1" never see the assignment block. setVisibleUnassigned
        // applies the same rule to the confirm and cancel buttons.
        if(!SpFile.getString("permission").equals("1")){
            mFenpeiLL.setVisibility(View.GONE);
        }
    }
    /**
     * 网络获取数据
     */
    private void getData() {
        // Without a connection only a toast is shown; the page keeps its layout defaults and is
        // not retried.
        if (NetworkUtils.isConnected()) {
            showLoadingDialog();
            Map<String, String> map = MapUtils.getElectronToadayCollect(rIdStr, gengLuId);
            XutilsHttp.getInstance().getCache(Constant.ElectronManageChuliUrl, map, true, 60000, new XutilsHttp.XCallBack() {
                @Override
                public void onResponse(String result) {
                    // The order matters. matchUrlList reads the bean that parseData just built,
                    // and setData's setTongData reads the image list that matchUrlList filled, so
                    // swapping them would leave the photo grid empty.
                    LogUtils.e(TAG, "请求数据成功" + result);
                    parseData(result);
                    matchUrlList();
                    setData();
                    dismissLoadingDialog();
                }

                @Override
                public void onFail(String result) {
                    // A failed request only closes the loading dialog, with no message to the
                    // user.
                    dismissLoadingDialog();
                }
            });
        } else {
            ToastUtils.showLongToast("请检查你的网络");
        }
    }
    /**
     * 拼接截取$$$图片路径字符串**********
     */
    private void matchUrlList() {
        // The try catches a null mCollectxqBean and a missing second part. "text$$$" splits into
        // just ["text"], because split drops trailing empty strings, so strImg[1] throws and the
        // error is only logged.
        try {
            //判断是否包含， 包含则处理,否则跳过
            if (EmptyUtils.isNotEmpty(mCollectxqBean.getEventContent()) && mCollectxqBean.getEventContent().contains("$$$")) {
                //分割，获取后面包含路径的分割字符
                String[] strImg = mCollectxqBean.getEventContent().split("[$][$][$]");
                //判断是否有图片采集
                if (EmptyUtils.isNotEmpty(strImg[1])) {
                    String strimg = strImg[1];
                    //判断是多张或者一张，分割拼接路径，填充集合，否则放入集合
                    if (strimg.contains(",")) {
                        String[] strtoa = strimg.split(",");
                        for (int i = 0; i < strtoa.length; i++) {
                            mImgList.add(strtoa[i]);//填充集合
                        }
                    } else {
                        mImgList.add(strimg);//填充集合
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }
    /**
     * 根据情况显示对应布局 控件
     * 通过收集的事件状态监测
     * Status 状态 -99 表示已退回--未处理 0表示未分配--未处理 99表示 已处理完毕
     */
    private void setData() {
        // Status "99" is done, "-99" is returned and "0" is unassigned. Any other status leaves
        // the page at its layout defaults.
        if (EmptyUtils.isNotEmpty(mCollectxqBean)) {
            // A finished event shows only the common fields; neither the deal entry nor the
            // assignment inputs are made visible here.
            if (mCollectxqBean.getStatus().equals("99")) {//表示已处理完毕
                mTvfinish.setText("已处理");//文本标题是已处理
                mTvfinish.setTextColor(getResources().getColor(R.color.green));//绿色
                mImgPic.setImageResource(R.mipmap.yichuli);//已处理图标
                setTongData();//处理公共部分数据设置
            } else if (mCollectxqBean.getStatus().equals("-99")) {//表示已退回
                mTvfinish.setText("未处理");//文本标题是未处理
                mTvfinish.setTextColor(getResources().getColor(R.color.orige));//橘色
                mImgPic.setImageResource(R.mipmap.icon_weichuli);//未处理图标
                setTongData();//处理公共部分数据设置
                setVisibleReturned();//设置控件显示与隐藏 表示"已退回"界面
            } else if (mCollectxqBean.getStatus().equals("0")) {//表示未分配
                mTvfinish.setText("未分配");
                mTvfinish.setTextColor(getResources().getColor(R.color.orige));
                mImgPic.setImageResource(R.mipmap.icon_weichuli);
                setTongData();
                setVisibleUnassigned();//设置控件显示与隐藏
            }
        }
    }
    /**
     *   设置控件显示与隐藏
     *   表示"未分配"界面布局
     */
    private void setVisibleUnassigned() {
        mTvChuPeoPle.setVisibility(View.VISIBLE);//处理人********
        mTvChuPhone.setVisibility(View.VISIBLE);//联系电话********
        mTvTime1.setVisibility(View.VISIBLE);//期限时间********
        mEtContent.setVisibility(View.VISIBLE);//简述输入********
        // Without permission "1" the inputs above become visible, but the confirm and cancel row
        // stays hidden, so nothing can be submitted from this page.
        if(!SpFile.getString("permission").equals("1")){
            mllcommit.setVisibility(View.GONE);
        }else{
            mllcommit.setVisibility(View.VISIBLE);//确定取消布局 如果可以操作显示，否隐藏********
        }
    }
    /**
     *   设置控件显示与隐藏
     *   表示"已退回"界面布局
     */
    private void setVisibleReturned() {
        mTvpeopleNo.setVisibility(View.VISIBLE);//处理人显示********
        mTvPhoneNo.setVisibility(View.VISIBLE);//联系电话显示********
        mTvXianNo.setVisibility(View.VISIBLE);//期限显示********
        mTvRenwuNo.setVisibility(View.VISIBLE);//处理结果简述显示********
        // These values come from the first deal entry parsed in parseData, shown only for a
        // returned event; a returned event without one shows them empty.
        if (EmptyUtils.isEmpty(mCollectxqBean2)) return;
        mTvpeopleNo.setText(mCollectxqBean2.getDealName());//处理人内容********
        mTvPhoneNo.setText(mCollectxqBean2.getDealPhone());//联系电话内容********
        mTvXianNo.setText(mCollectxqBean2.getDeadLine());//期限内容********
        mTvRenwuNo.setText(mCollectxqBean2.getEventDealContent());//处理结果简述内容********
    }
    /**
     * 处理公共部分数据设置
     */
    private void setTongData() {
        // Callers reach this only through setData, which has already checked that mCollectxqBean
        // is not null.
        mTvLocation.setText(mCollectxqBean.getAddress());//地址********
        StringBuffer buffer = new StringBuffer("");
        // Produces "<eventTime>  <reportName>上报"; a null field appears as the text "null", because
        // StringBuffer.append writes it that way.
        buffer.append(mCollectxqBean.getEventTime()).append("  ").append(mCollectxqBean.getReportName()).append("上报");
        mTvtimeAndPeople.setText(buffer.toString());//时间上报人********
        mTvTye.setText(mCollectxqBean.getTypeName());//类型********
        mTvPhone.setText(mCollectxqBean.getReportPhone());//电话********
        mTvRoute.setText(mCollectxqBean.getRouteName());//所属路线********
        //判断是否包含，包含就处理，不包含就直接显示事件内容
        if(EmptyUtils.isNotEmpty(mCollectxqBean.getEventContent()) && mCollectxqBean.getEventContent().contains("$$$")){
            // arrStr[0] is the text before the first "$$$". Content that starts with "$$$"
            // therefore shows an empty description.
            String[] arrStr = mCollectxqBean.getEventContent().split("[$][$][$]");
            mTvcontent.setText(arrStr[0]);//事件内容********
        }else{
            mTvcontent.setText(mCollectxqBean.getEventContent());//事件内容********
        }
        //判断数据集合是否为空，不为空传入布局需要的集合显示
        if (EmptyUtils.isNotEmpty(mImgList)) {
            ninePhotoLayout.setData(mImgList);
        }
    }
    /**
     * 解析网络数据
     *
     * @param result 服务器返回的json
     */
    private void parseData(String result) {
        // Expected shape is {"datas":{"rows":{"eventDetails":[...],"dealDetails":[...]}}}, and
        // only element 0 of each array is used. A missing key throws, which is caught and printed;
        // the event bean is still kept if only dealDetails is absent, because it is assigned
        // first.
        try {
            //分析json
            JSONObject object = JSONObject.parseObject(result);
            JSONObject rows = object.getJSONObject("datas").getJSONObject("rows");
            JSONArray array = rows.getJSONArray("eventDetails");//收集详情
            JSONArray arraydeal = rows.getJSONArray("dealDetails");//处理详情
            if (array.size() >= 1) {
                JSONObject jsonObject = array.getJSONObject(0);
                //赋值数据，收集详情
                mCollectxqBean = new EleCollectxqBean(jsonObject.getString("eventContent"),jsonObject.getString("designation"), jsonObject.getString("status"),jsonObject.getString("eventTime"), jsonObject.getString("routeName"),jsonObject.getString("typeName")
                        , jsonObject.getString("reportName"),jsonObject.getString("reportPhone"));
            }
            if (arraydeal.size() >= 1) {//处理详情
                JSONObject jsonObject1 = arraydeal.getJSONObject(0);
                if (EmptyUtils.isNotEmpty(arraydeal)&& EmptyUtils.isNotEmpty(jsonObject1)) {
                    // Argument order is deadLine, eventDealContent, handleTime, dealName,
                    // dealPhone, eventResult; setVisibleReturned reads four of them.
                    mCollectxqBean2 = new EleManageCollectBean2(jsonObject1.getString("deadLine"), jsonObject1.getString("eventDealContent"), jsonObject1.getString("handleTime"), jsonObject1.getString("dealName"), jsonObject1.getString("dealPhone")
                            , jsonObject1.getString("eventResult"));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only these four ids are handled; the grid's own clicks arrive through
        // onClickNinePhotoItem instead.
        switch (view.getId()) {
            case R.id.ac_ele_total_collect_xq_tv8://处理人
                LogUtils.e(TAG, "你点击了处理人");
                //自定义底部弹出弹框
                bop = new Bop_Bottom_ManageCollectxq(this, mSelectedPeopleBeanList, new Bop_Bottom_ManageCollectxq.OnListener() {
                    @Override
                    public void setType(String name, String phone ,String id) {
                        mTvChuPeoPle.setText(name);//处理人
                        mTvChuPhone.setText(phone);//联系电话
                        pId = id;//处理人id
                    }
                });
                bop.showPopupWindow();//弹出框显示******
                break;
            case R.id.ac_ele_total_collect_xq_tv10://期限选择
                LogUtils.e(TAG, "你点击了期限选择");
                // The time dialog opens first, and its confirm opens the date dialog, which writes
                // the deadline. Both must be confirmed for a deadline to be set.
                TimeDialog.show();
                break;
            case R.id.ac_ele_total_collect_xq_tvcancle://取消
                LogUtils.e(TAG, "你点击了取消");
                finish();
                break;
            case R.id.ac_ele_total_collect_xq_tvqueding://确定
                LogUtils.e(TAG, "你点击了确定");
                clickUp();
                break;
        }
    }
    /**
     *  上传数据至服务器
     */
    private void clickUp() {
        // A field counts as not chosen while it still shows its layout placeholder ("请选择处理人",
        // "自动关联", "截止时间"). The else branch toasts only the first missing field, in the order
        // summary, handler, phone, deadline.
        strContent = mEtContent.getText().toString().trim();//简述
        strPeople = mTvChuPeoPle.getText().toString().trim();//处理人
        strPhone = mTvChuPhone.getText().toString().trim();//电话
        strTime = mTvTime1.getText().toString().trim();//时间
        if(EmptyUtils.isNotEmpty(strContent)&&!strPeople.equals("请选择处理人")&&!strPhone.equals("自动关联")&&!strTime.equals("截止时间")){
            //判断网络
            if (NetworkUtils.isConnected()) {
                // handle_time_deadline and mTvTime1 hold the same string, because the date dialog
                // sets both together.
                Map<String, String> map = MapUtils.getElectronToadayCollectXq(strContent,handle_time_deadline,rIdStr,pId,roleCode);
                XutilsHttp.getInstance().getCache(Constant.ElectronManageUpsUrl, map, true, 60000, new XutilsHttp.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        // A reply whose code is not 0 is a rejected upload: the page stays open.
                        if (JSONObject.parseObject(result).getIntValue("code") != 0) {
                            // Routing a non-zero code through onFail shows the same failure toast
                            // as a request error.
                            onFail(result);
                            return;
                        }
                        ToastUtils.showLongToast("数据上传成功");
                        // The activity closes once the server has accepted the upload.
                        finish();
                    }
                    @Override
                    public void onFail(String result) {
                        ToastUtils.showLongToast("数据上传失败");
                    }
                });
            } else {
                ToastUtils.showLongToast("网络错误");
            }
        }else{
            if(EmptyUtils.isEmpty(strContent)){
                ToastUtils.showLongToast("任务内容不能为空");
            }else if(strPeople.equals("请选择处理人")){
                ToastUtils.showLongToast("请选择处理人");
            }else if(strPhone.equals("自动关联")){
                ToastUtils.showLongToast("请选择电话");
            }else if(strTime.equals("截止时间")){
                ToastUtils.showLongToast("截止时间不能为空");
            }
        }
    }
    /**
     * 初始化弹出框对象
     */
    private void innit() {
        //日期选择器
        View dateView = View.inflate(getApplicationContext(), R.layout.item_datapicker, null);
        //时间选择器
        View timeView = View.inflate(getApplicationContext(), R.layout.item_timepicker, null);
        //时间
        TimePicker timePicker = (TimePicker) timeView.findViewById(R.id.time);
        //滑动监听
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // The chosen time is only stored here; it is used when the date dialog's confirm
                // builds the string.
                currentHour = hourOfDay;
                currentMinte = minute;
            }
        });
        ///日期选择器
        DatePicker datePicker = (DatePicker) dateView.findViewById(R.id.datePick2);
        // 初始化当前日期
        datePicker.init(currentYear, currentMonth, currentDay, new DatePicker.OnDateChangedListener() {
            // 日期变化监听
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, which is why the confirm handler adds 1 before
                // formatting.
                currentYear = year;
                currentMonth = monthOfYear;
                currentDay = dayOfMonth;
            }
        });
        //自定义对话框
        //先选择时间，完成后选择期限日期
        //利用监听进行操作属性
        //1日期选择输入
        DateDialog = new AlertDialog.Builder(this).setView(dateView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Builds "yyyy-MM-dd HH:mm" by zero-padding each part below 10. For example, month
                // index 2, day 5, hour 9 and minute 7 give the year followed by "-03-05 09:07".
                StringBuffer buffer = new StringBuffer("");
                buffer.append(currentYear);
                int newMonth = currentMonth + 1;
                if (newMonth < 10) {
                    buffer.append("-0").append(newMonth);
                } else {
                    buffer.append("-").append(newMonth);
                }
                if (currentDay < 10) {
                    buffer.append("-0").append(currentDay);
                } else {
                    buffer.append("-").append(currentDay);
                }
                if (currentHour < 10) {
                    buffer.append(" 0").append(currentHour);
                } else {
                    buffer.append(" ").append(currentHour);
                }
                if (currentMinte < 10) {
                    buffer.append(":0").append(currentMinte);
                } else {
                    buffer.append(":").append(currentMinte);
                }
                //刷新显示控件********
                //上传至网络参数的句柄
                handle_time_deadline = buffer.toString();
                mTvTime1.setText(handle_time_deadline);
                LogUtils.e(TAG, "日期---》" + buffer.toString());
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel leaves both handle_time_deadline and the deadline text unchanged.
                DateDialog.dismiss();
            }
        }).create();
        //时间选择对话
        //时间选择输入
        TimeDialog = new AlertDialog.Builder(this).setView(timeView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The time picked in the first dialog is already stored by its listener, so this
                // step only moves on to the date choice.
                DateDialog.show();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TimeDialog.dismiss();
            }
        }).create();
    }

    /**
     * 九宫格图片点击，预览图片
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // The grid is stored in a field rather than passed along, because the permission callback
        // reruns photoPreviewWrapper without arguments.
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    /**
     * EasyPermissions calls this method again once request code 1 is granted, which is why it
     * reads mCurrentClickNpl instead of taking parameters.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }
        // The preview activity is given this folder on external storage as its download location,
        // which is why write permission is requested.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // One item opens a single-image preview, and more than one opens the full list at the
            // tapped position; an empty grid opens nothing.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on to EasyPermissions is what triggers the @AfterPermissionGranted
        // method after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
