/*
 * Shows one contact's details taken from the intent and offers call, SMS, video and add-to or
 * remove-from frequent-contacts actions. initView reads the "type" extra and the parcelable
 * "contact" SortModel into fields, fills the views, and closes the screen when no contact arrives.
 * setListener then wires the buttons, and all of them read that shared model. The book button's
 * meaning depends on strType: "always" makes it a removal and anything else an addition. showdia
 * asks for confirmation before sending the matching GET request.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.PhoneUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.weight.DialogPopup;
import com.dravevel.jingguan.weight.PhoneBook.SortModel;
import com.dravevel.jingguan.weight.SuperTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mine_phone__xiangq)
public class Activity_Mine_Phone_Xiangq extends BaseActivity {
    //TextView联系人详情
    @ViewInject(R.id.details_contact_icon)
    private TextView contactIcon;
    @ViewInject(R.id.details_contact_name)
    private TextView contactName;
    @ViewInject(R.id.details_contact_depart)
    private TextView contactDepart;
    //打电话
    @ViewInject(R.id.ac_mine_phone_xiang_stv_phone)
    private SuperTextView mStvPhone;
    //发短信息
    @ViewInject(R.id.ac_mine_phone_xiang_stv_msg)
    private SuperTextView mStvMsg;
    //发视屏
    @ViewInject(R.id.ac_mine_phone_xiang_stv_video)
    private SuperTextView mStvVideo;
    //添加/移除常用
    @ViewInject(R.id.ac_mine_phone_xiang_stv_book)
    private SuperTextView mStvBook;
    //bean
    private SortModel model;
    //来源
    private String strType = "";

    /**
     * Kept in a field so the ok and cancel callbacks built together with it can dismiss it; each
     * showdia call replaces it with a new popup.
     */
    private DialogPopup mDialogPopup;//弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setListener();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        try {
            // The extra is read only when present, so strType keeps its empty default when no type
            // is passed, and that default selects the add label below.
            if (getIntent().hasExtra("type")) strType = getIntent().getStringExtra("type");
            if (strType.equals("always")) {
                mStvBook.setLeftString("移除常用联系人");
            } else {
                mStvBook.setLeftString("添加常用联系人");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTitle(true, "通讯录");
        try {
            // getExtras() is null when the intent carries no extras; the exception that follows is
            // caught below, model stays null, and the check after this block closes the screen.
            model = getIntent().getExtras().getParcelable("contact");
            if (EmptyUtils.isNotEmpty(model)) {
                // The avatar text is the first character of the name, so a name starting with 张
                // shows 张; an empty or null name shows the placeholder text instead.
                contactIcon.setText(EmptyUtils.isNotEmpty(model.getName()) ? model.getName().substring(0, 1) : "未知");
                contactName.setText(model.getName());
                contactDepart.setText(model.getDepart() + " " + model.getSlevel());
                // A phone given as the literal text "null" means the contact has no number, so a
                // placeholder label is shown in place of the number.
                mStvPhone.setLeftString(model.getPhone().equals("null") ? "暂无电话" : model.getPhone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 没有联系人时无法拨打、发短信或添加，直接关闭
        if (model == null) {
            ToastUtils.showLongToast("数据获取失败，请稍后重试！");
            finish();
        }
    }

    /**
     * 监听事件
     */
    private void setListener() {
        //点击打电话
        mStvPhone.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();
                LogUtils.e(TAG, "点击打电话");
                // This uses the same "null" text test as initView, so a contact without a number
                // never reaches PhoneUtils.call.
                if (model.getPhone().equals("null")) {
                    ToastUtils.showLongToast("无法拨打电话");
                } else {
                    PhoneUtils.call(model.getPhone());
                }
            }
        });
        //点击发短信息
        mStvMsg.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();
                LogUtils.e(TAG, "点击发短信");
                PhoneUtils.sendSms(model.getPhone(), "");
            }
        });
        //点击发视屏
        mStvVideo.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();
                // Only logs the tap; no other action is tied to the video button.
                LogUtils.e(TAG, "点击发视屏");
            }
        });
        //点击添加/移除常用
        mStvBook.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();
                String msg = "";
                // The confirm text comes from the same strType that set the button label in
                // initView, so the label and the confirmed action always match.
                if (strType.equals("always")) {
                    msg = "是否移除常用人";
                    showdia(msg);
                } else {
                    msg = "是否添加至常用人";
                    showdia(msg);
                }
            }
        });
    }

    /**
     * 显示弹窗
     *
     * @param msg dialog的显示的text
     */
    private void showdia(String msg) {
        // Builds a fresh confirmation popup showing msg; ok sends the request for the current
        // strType and cancel just closes it.
        mDialogPopup = new DialogPopup(this, msg, new DialogPopup.OnlienerMessage() {
            @Override
            public void ok() {
                try {
                    // strType picks the request. Removal sends only the contact id. Addition sends
                    // the contact's name, sex, slevel, phone and depart, plus the logged-in user's
                    // id from SpFile as personId and the contact id as contactId.
                    if (strType.equals("always")) {
                        //移除
                        OkHttpUtils.get().url(Constant.RemovePeople).addParams("id", model.getId()).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtils.showLongToast("移除失败！");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Any response counts as success on this path; unlike the add
                                // path, the body is not inspected.
                                ToastUtils.showLongToast("移除成功！");
                            }
                        });
                    } else {
                        //添加
                        OkHttpUtils.get().url(Constant.AddPeople).addParams("name", model.getName())
                                .addParams("sex", model.getSex()).addParams("slevel", model.getSlevel())
                                .addParams("phone", model.getPhone()).addParams("depart", model.getDepart())
                                .addParams("personId", SpFile.getString("id")).addParams("contactId", model.getId())
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtils.showLongToast("添加失败！");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("添加成功json-->" + response);
                                try {
                                    // The code expects a JSON array whose first object has a
                                    // string "result". "0" means failure, "-1" means the contact
                                    // is already frequent, and any other value means success. A
                                    // body that is not such an array, or lacks the key, lands in
                                    // the catch below and shows the failure message.
                                    String result = JSONArray.parseArray(response).getJSONObject(0).getString("result");
                                    if (result.equals("0")) {
                                        ToastUtils.showLongToast("添加失败！");
                                    } else if (result.equals("-1")) {
                                        ToastUtils.showLongToast("已经是常用联系人！");
                                    } else {
                                        ToastUtils.showLongToast("添加成功！");
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showLongToast("添加失败！");
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Catches failures raised while building or issuing either request, so the
                    // dismiss below still runs.
                    e.printStackTrace();
                    LogUtils.error(e.toString());
                }
                // This runs right after the request is issued and does not wait for its callback,
                // so the popup closes before the result toast appears.
                mDialogPopup.dismiss();
            }

            @Override
            public void cancle() {
                mDialogPopup.dismiss();
            }
        });
        mDialogPopup.showPopupWindow();
    }
}
