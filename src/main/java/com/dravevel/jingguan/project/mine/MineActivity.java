/*
 * Personal-center screen that shows the unread-message count in a red badge and opens the related
 * sub-screens. onCreate sets fixed labels and wires every row, the name title and the exit button,
 * and onResume asks the server for the count each time the screen returns. Tapping the title
 * builds an Account from values stored in SpFile and passes it on. Tapping exit asks for
 * confirmation; confirming clears SpFile, opens the login screen and calls IApplication.exit(), in
 * that order.
 */
package com.dravevel.jingguan.project.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.base.IApplication;
import com.dravevel.jingguan.entity.Account;
import com.dravevel.jingguan.http.OnRequestListener;
import com.dravevel.jingguan.mvc.controller.Activity_Mine_PerInfo;
import com.dravevel.jingguan.mvc.controller.Activity_Mine_Qian;
import com.dravevel.jingguan.mvc.controller.Activity_Mine_Setting_Mima;
import com.dravevel.jingguan.mvc.controller.Activity_Mine_ZhiBan;
import com.dravevel.jingguan.mvc.controller.LoginActivity;
import com.dravevel.jingguan.project.http.ReQuestOkhttp;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.weight.DialogPopup;
import com.dravevel.jingguan.weight.SuperTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:个人中心,显示消息数、通讯录、设置和退出登录
 * File: MineActivity.java
 */

@ContentView(R.layout.activity_mine)
public class MineActivity extends BaseActivity {
    @ViewInject(R.id.ac_mine_stv_xiaoxi)
    private SuperTextView mTvXiaoXi;

    @ViewInject(R.id.ac_mine_stv_stting)
    private SuperTextView mTvSetting;

    @ViewInject(R.id.ac_mine_stv_tongxun)
    private SuperTextView mTvTongxun;

    @ViewInject(R.id.ac_mine_stv_mima)
    private SuperTextView mTvMima;

    @ViewInject(R.id.mine_tv_exit)
    private TextView mBtnExit;

    /**
     * The red badge; onSuccess overwrites its text with the latest count, and a failed request
     * leaves the old text in place.
     */
    @ViewInject(R.id.tv_redtext)
    private TextView mTvred;

    @ViewInject(R.id.tv_sex)
    private TextView tvSex;

    @ViewInject(R.id.ac_mine_title)
    private TextView mTvTitle;

    /**
     * Holds the most recent exit confirmation popup; each tap on exit builds a new one and
     * replaces it.
     */
    private DialogPopup mPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView and setListener both dereference the @ViewInject fields, so those must already
        // be bound when onCreate reaches them.
        initView();
        setListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the badge each time the user comes back,
        // for example after reading messages.
        getMessageData();
    }

    /**
     * 获取首页消息，有更新多少条
     */
    private void getMessageData() {
        ReQuestOkhttp.getIndexMessageNum(new OnRequestListener() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onSuccess(String response) {
                LogUtils.e("个人中心消息json-->" + response);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    // Expects a body like {"datas":[{"titleNum":3}]} and reads only the first
                    // element. A missing key, an empty array or a null titleNum throws while
                    // unboxing or indexing, the catch below swallows it, and the badge keeps its
                    // previous text.
                    int msgNum = jsonObject.getJSONArray("datas").getJSONObject(0)
                            .getInteger("titleNum");
                    // Appending "" makes the text a String; passing the int to setText would be
                    // taken as a string resource id. With titleNum 3 the badge shows "3".
                    mTvred.setText(msgNum + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaile() {
                // A failed request only shows a toast; the badge is not touched.
                ToastUtils.showLongToast("消息数据获取错误");
            }
        });
    }

    private void setListener() {

        mTvXiaoXi.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();
                ActivityUtils.hrefActivity(MineActivity.this, new Activity_Mine_Message(), 0);
            }
        });

        mTvTongxun.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();
                ActivityUtils.hrefActivity(MineActivity.this, new Activity_Mine_Phone(), 0);
            }
        });
        // 值班安排、签到
        ((SuperTextView) findViewById(R.id.ac_mine_stv_zhiban)).setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                // The duty and sign-in rows are looked up with findViewById here rather than held
                // in injected fields, because nothing else in the class needs them.
                ActivityUtils.hrefActivity(MineActivity.this, new Activity_Mine_ZhiBan(), 0);
            }
        });
        ((SuperTextView) findViewById(R.id.ac_mine_stv_qian)).setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                ActivityUtils.hrefActivity(MineActivity.this, new Activity_Mine_Qian(), 0);
            }
        });

        mTvSetting.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();
                ActivityUtils.hrefActivity(MineActivity.this, new Activity_Mine_Setting(), 0);
            }
        });

        mTvMima.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();
                ActivityUtils.hrefActivity(MineActivity.this, new Activity_Mine_Setting_Mima(), 0);
            }
        });

        // 点姓名进个人信息，账号取自登录时保存的信息
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Reads the seven stored strings in the order the Account constructor takes them:
                // id, name, sex, phone, department, job, birthday. The profile screen gets them as
                // a Parcelable under the key "user".
                bundle.putParcelable("user", new Account(SpFile.getString("id"), SpFile.getString("name"), SpFile.getString("sex"),
                        SpFile.getString("phone"), SpFile.getString("department"), SpFile.getString("job"), SpFile.getString("birthday")));
                ActivityUtils.hrefActivity(MineActivity.this, new Activity_Mine_PerInfo(), bundle);
            }
        });

        mBtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop = new DialogPopup(MineActivity.this, "确定要退出登录吗？", new DialogPopup.OnlienerMessage() {
                    @Override
                    public void ok() {
                        // SpFile is cleared before anything else, so any later SpFile read, such
                        // as the Account built for the profile, no longer sees the old account.
                        SpFile.clearData();
                        ActivityUtils.hrefActivity(MineActivity.this, new LoginActivity(), 0);
                        IApplication.exit();
                    }

                    @Override
                    public void cancle() {
                    }
                });
                mPop.showPopupWindow();
            }
        });
    }

    private void initView() {
        // Both labels are fixed text, not read from SpFile, while the profile opened from the
        // title uses the stored values.
        tvSex.setText("领导");
        mTvTitle.setText("公司领导");
    }
}
