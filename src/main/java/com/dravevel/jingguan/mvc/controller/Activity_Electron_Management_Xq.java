/*
 * Shows the details of one electronic security event and lets the assigned handler record a
 * result. onCreate wires the views, reads the event id from the intent and the user's id and
 * roleCode from SpFile, then fetches the details. The reply is parsed into mEventBean and
 * mDealBean, and setData lays out the page for status "-99" (unhandled) or "99" (handled). On an
 * unhandled event, the named handler can type a result before the deadline and confirm it through
 * clickSubmit. Tapping an image goes through photoPreviewWrapper, which asks for the storage
 * permission and is run again by EasyPermissions once the permission is granted.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.common.listcomadapter.CommonAdapter;
import com.dravevel.jingguan.entity.DealDetailsBean;
import com.dravevel.jingguan.entity.EventDetailsBean;
import com.dravevel.jingguan.http.MapUtils;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.NetworkUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.TimeUtils;
import com.dravevel.jingguan.utils.ToastUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 电子安保详情页面
 */
@ContentView(R.layout.activity_electron_management_xq)
public class Activity_Electron_Management_Xq extends BaseActivity implements View.OnClickListener, BGANinePhotoLayout.Delegate {
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    @ViewInject(R.id.ac_managexq_tv_cancle)
    private TextView mTvCancle;
    @ViewInject(R.id.ac_managexq_tv_queding)
    private TextView mTvQuest;

    /**
     * The result text typed by the handler, which clickSubmit reads. setData hides it unless the
     * user is the handler and the deadline has not passed.
     */
    @ViewInject(R.id.et_content_yy)
    private EditText mEtContent;

    /**
     * Event id from the intent extra "id". Both the detail request and the submit send it.
     */
    private String mID;
    @ViewInject(R.id.tv_eleventtype)
    private TextView mTvType;
    @ViewInject(R.id.yy_tvweizhi)
    private TextView mTvLocation;
    @ViewInject(R.id.tv_elecxq1)
    private TextView mTvPhone;
    @ViewInject(R.id.tv_elecxq2)
    private TextView mTvroute;
    @ViewInject(R.id.activity_electron_management_xq_photo)
    private BGANinePhotoLayout ninePhotoLayout;
    @ViewInject(R.id.ac_ele_total_collect_xq_tvaa)
    private TextView mTvPeopley;
    @ViewInject(R.id.ac_ele_total_collect_xq_tvaaa1)
    private TextView mTvPhoneNo;
    @ViewInject(R.id.ac_ele_total_collect_xq_tv10bcc)
    private TextView mTvXianNo;
    @ViewInject(R.id.ac_ele_total_collect_xq_teee)
    private TextView mTvRenWu;
    @ViewInject(R.id.tv_content_xq)
    private TextView mTvContent;
    @ViewInject(R.id.tv_time_time)
    private TextView mTvtimeAndPeople;
    @ViewInject(R.id.img_ischuli)
    private ImageView mImageView;
    @ViewInject(R.id.tv_statue)
    private TextView mTvstatue;
    @ViewInject(R.id.llwefewfefe)
    private LinearLayout mllTieme;
    @ViewInject(R.id.timetimedd)
    private TextView mTvjieguo;
    @ViewInject(R.id.ll_lokefefefefje)
    private LinearLayout mllcanclequ;
    @ViewInject(R.id.timetimeuiu)
    private TextView mTvtimeyy;
    @ViewInject(R.id.ll_chulijiguo)
    private LinearLayout mlljieguo;
    /**
     * The logged-in user's id from SpFile, sent with the detail request.
     */
    private String pID;
    /**
     * The user's role code from SpFile, sent only with the submit.
     */
    private String roleCode;
    /**
     * Built from the first entry of dealDetails. It stays null when the reply has no deal details.
     */
    private DealDetailsBean mDealBean;
    /**
     * Built from the first entry of eventDetails. While it is null, setData is never called.
     */
    private EventDetailsBean mEventBean;

    /**
     * Image addresses that setTongData splits out of the event content, given to ninePhotoLayout.
     */
    ArrayList<String> mImgList = new ArrayList<String>();
    private CommonAdapter<String> mImgAdapter;
    private String event_dealcontent = "";
    private String event_time = "";
    /**
     * The text part of the event content, before any "$$$" separator.
     */
    private String strRellyContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        getData();
    }

    private void initView() {
        initTitle(true, "详情");
        mTvCancle.setOnClickListener(this);
        mTvQuest.setOnClickListener(this);
        // The processing time is captured once, when the page opens. clickSubmit later submits this
        // value, not the time of the click.
        event_time = TimeUtils.getNowTimeString(false);
        ninePhotoLayout.setDelegate(this);
    }


    /**
     * Must run before getData, because the request is built from mID and pID.
     */
    private void initData() {
        mID = getIntent().getStringExtra("id");
        pID = SpFile.getString("id");
        roleCode = SpFile.getString("roleCode");
    }

    /**
     * 从网络获取数据
     */
    private void getData() {
        // The request carries the event id and the current user's id.
        Map<String, String> map = MapUtils.getElectronAnBaolistXqMap(mID, pID);
        XutilsHttp.getInstance().get(Constant.ElectronAnBaoListXqUrl, map, new XutilsHttp.XCallBack() {
            @Override
            public void onResponse(String result) {
                LogUtils.e(TAG, "详情数据-->" + result);
                // Parse before setData. setData reads mEventBean, and for a handled event mDealBean,
                // without a null check, so it runs only when parseDara has filled the event.
                parseDara(result);//解析数据
                if (EmptyUtils.isNotEmpty(mEventBean)) {
                    setData();
                }
            }

            // A failed request changes nothing, so the page keeps its layout defaults.
            @Override
            public void onFail(String result) {
            }
        });
    }

    /**
     * Chooses the layout by event status. Any status other than "-99" or "99" leaves every view
     * untouched.
     */
    private void setData() {
        // Unhandled: the input field and the cancel/confirm row are shown first. The checks below
        // hide them again when the user may not act.
        if (mEventBean.getStatus().equals("-99")) {
            mEtContent.setVisibility(View.VISIBLE);
            mTvtimeyy.setVisibility(View.GONE);
            mllTieme.setVisibility(View.GONE);
            mTvjieguo.setVisibility(View.GONE);
            mllcanclequ.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.mipmap.icon_weichuli);
            mTvstatue.setText("未处理");
            mTvstatue.setTextColor(getResources().getColor(R.color.orige));
            String userName = SpFile.getString("name");
            // The handler is matched by display name. With no deal details, or with a stored name
            // "A" and a dealName "B", the result area, input and buttons are hidden.
            if (mDealBean == null || !userName.equals(mDealBean.getDealName())) {//当前用户不是处理人时
                mlljieguo.setVisibility(View.GONE);
                mEtContent.setVisibility(View.GONE);

                mllcanclequ.setVisibility(View.GONE);
            }


            // The deadline is only checked when deal details exist.
            if (EmptyUtils.isNotEmpty(mDealBean)) {
                String strlineData = mDealBean.getDeadLine();
                String nowTimeString = TimeUtils.getNowTimeString(false);
                // Both the deadline and now are parsed with the same pattern, so they compare as
                // timestamps.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //超过处理期限时隐藏处理操作
                try {
                    Date dt1 = df.parse(strlineData);
                    Date dt2 = df.parse(nowTimeString);

                    // Only a deadline strictly later than now keeps the controls. A deadline equal
                    // to now counts as past.
                    if (dt1.getTime() > dt2.getTime()) {
                        LogUtils.e(TAG, "未到期限");
                    } else {
                        LogUtils.e(TAG, "超过到期限");
                        mlljieguo.setVisibility(View.GONE);
                        mEtContent.setVisibility(View.GONE);

                        mllcanclequ.setVisibility(View.GONE);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Fills the text fields common to both statuses.
            setTongData();

        } else if (mEventBean.getStatus().equals("99")) {
            mllcanclequ.setVisibility(View.GONE);
            mEtContent.setVisibility(View.GONE);
            mTvtimeyy.setVisibility(View.VISIBLE);
            mllTieme.setVisibility(View.VISIBLE);
            mTvjieguo.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.mipmap.yichuli);
            mTvstatue.setText("已处理");
            mTvstatue.setTextColor(getResources().getColor(R.color.green));
            setTongData();
            mTvtimeyy.setText(mDealBean.getHandleTime());
            mTvjieguo.setText(mDealBean.getEventResult());
        }


    }

    /**
     * The event content may hold text and images in the form "text$$$url1,url2". For "Gate
     * broken$$$a.jpg,b.jpg", the shown text is "Gate broken" and the images are [a.jpg, b.jpg].
     * Without "$$$", all of it is text and the photo layout gets no data.
     */
    private void setTongData() {
        if (EmptyUtils.isNotEmpty(mEventBean.getEventContent()) && mEventBean.getEventContent().contains("$$$")) {
            // Each "$" is wrapped in a character class because split takes a regex, where "$"
            // alone would match the end of input.
            String[] arrSrtrContent = mEventBean.getEventContent().split("[$][$][$]");
            strRellyContent = arrSrtrContent[0];

            // "text$$$" splits to one part: no images.
            String strImg = arrSrtrContent.length > 1 ? arrSrtrContent[1] : "";
            // With no comma, the part after "$$$" is a single image, added only if it is not
            // empty.
            if (strImg.contains(",")) {
                String[] arrImg = strImg.split(",");
                for (int i = 0; i < arrImg.length; i++) {
                    mImgList.add(arrImg[i]);
                }
            } else if (EmptyUtils.isNotEmpty(strImg)) {
                mImgList.add(strImg);
            }
            ninePhotoLayout.setData(mImgList);
        } else {
            strRellyContent=mEventBean.getEventContent();
        }
        mTvContent.setText(strRellyContent);
        mTvLocation.setText(mEventBean.getAddress());
        StringBuffer buffer = new StringBuffer("");
        // Produces "eventTime  reportName  上报", with two spaces between the parts.
        buffer.append(mEventBean.getEventTime()).append("  ").append(mEventBean.getReportName()).append("  ").append("上报");
        mTvtimeAndPeople.setText(buffer);
        mTvType.setText(mEventBean.getTypeName());
        mTvPhone.setText(mEventBean.getReportPhone());
        mTvroute.setText(mEventBean.getRouteName());
        // Handler, phone, deadline and task are filled only when deal details were parsed.
        if (EmptyUtils.isNotEmpty(mDealBean)) {
            mTvPeopley.setText(mDealBean.getDealName());
            mTvPhoneNo.setText(mDealBean.getDealPhone());
            mTvXianNo.setText(mDealBean.getDeadLine());
            mTvXianNo.setText(mDealBean.getDeadLine());
            mTvRenWu.setText(mDealBean.getEventDealContent());
        }
    }
    //deadLine :处理期限
    //eventDealContent : 电子安保处理任务内容
    //handleTime : 处理完成时间
    //dealName : 处理人姓名
    //dealPhone : 处理人电话
    //eventResult ： 处理结果

    /**
     * 解析数据
     *
     * @param result
     */
    private void parseDara(String result) {
        // Reads datas.rows.eventDetails[0] and datas.rows.dealDetails[0]. If a level is missing,
        // the exception is caught and printed, and the beans keep the values they had. An empty
        // reply only shows a toast.
        if (EmptyUtils.isNotEmpty(result)) {
            try {
                JSONObject jsonObj = JSONObject.parseObject(result);
                JSONObject datas = jsonObj.getJSONObject("datas");
                JSONObject rows = datas.getJSONObject("rows");
                //事件详情数据
                JSONArray eventDetails = rows.getJSONArray("eventDetails");
                if (EmptyUtils.isNotEmpty(eventDetails)) {
                    if (eventDetails.size() > 0) {
                        JSONObject jsonObject = eventDetails.getJSONObject(0);
                        mEventBean = new EventDetailsBean(jsonObject.getString("eventContent"), jsonObject.getString("designation"), jsonObject.getString("status"), jsonObject.getString("eventTime"), jsonObject.getString("routeName"), jsonObject.getString("typeName"), jsonObject.getString("reportName"), jsonObject.getString("reportPhone"));
                    }
                }
                //处理详情数据
                JSONArray dealDetails = rows.getJSONArray("dealDetails");
                if (EmptyUtils.isNotEmpty(dealDetails)) {
                    if (dealDetails.size() > 0) {
                        JSONObject jsonObject = dealDetails.getJSONObject(0);
                        mDealBean = new DealDetailsBean(jsonObject.getString("deadLine"), jsonObject.getString("eventDealContent"), jsonObject.getString("handleTime"), jsonObject.getString("dealName"), jsonObject.getString("dealPhone"), jsonObject.getString("eventResult"));
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLongToast("数据获取错误");
        }
    }

    /**
     * 取消和确定
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Cancel closes the page. Confirm submits the typed result.
        switch (view.getId()) {
            case R.id.ac_managexq_tv_cancle:
                LogUtils.e(TAG, "点击取消");
                finish();
                break;
            case R.id.ac_managexq_tv_queding:
                LogUtils.e(TAG, "点击确定");

                clickSubmit();
                break;
        }
    }

    /**
     * 查看结果确定处理
     */
    private void clickSubmit() {

        // Trimmed, so text made only of spaces counts as empty and is refused.
        event_dealcontent = mEtContent.getText().toString().trim();
        if (EmptyUtils.isNotEmpty(event_dealcontent)) {
            if (NetworkUtils.isConnected()) {
                // Sends the typed text, event_time (captured when the page opened), the event id
                // and the role code.
                Map<String, String> map = MapUtils.getElectronChuli(event_dealcontent, event_time, mID, roleCode);
                XutilsHttp.getInstance().getCache(Constant.ElectronManageChuli, map, true, 60000L, new XutilsHttp.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        // Success shows a toast and closes the page. A failure, or a reply whose
                        // code is not 0, does nothing, and the page stays open with the text kept.
                        if (JSONObject.parseObject(result).getIntValue("code") != 0) {
                            return;
                        }
                        ToastUtils.showLongToast("处理成功");
                        finish();
                    }

                    @Override
                    public void onFail(String result) {
                    }
                });
            } else {
                ToastUtils.showLongToast("网络错误");
            }
        } else if (event_dealcontent.isEmpty()) {
            ToastUtils.showLongToast("请输入事件内容");
        }
    }

    /**
     * Records which photo layout was tapped, so that the rerun after a permission grant knows what
     * to preview.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    /**
     * Set by onClickNinePhotoItem and read by photoPreviewWrapper, including when it is called
     * again after a grant.
     */
    private BGANinePhotoLayout mCurrentClickNpl;

    /**
     * 图片预览
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        // Stops the method when it runs before any image has been tapped.
        if (mCurrentClickNpl == null) {
            return;
        }

        // The folder in external storage handed to the preview screen for saving images.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // One image opens a single preview of the tapped item. More than one opens the whole
            // list at the tapped position. No images opens nothing.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            // Requests WRITE_EXTERNAL_STORAGE with this request code. When it is granted,
            // EasyPermissions calls this method again.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    /**
     * Passes results on to EasyPermissions so it can run the method annotated with the matching
     * request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
