/*
 * Shows the user's profile from an Account passed in the "user" parcelable extra. initView fills
 * each row's right-hand text and draws an avatar from the first character of the name, with a
 * background picked by sex. setListener makes the phone row open the phone detail screen with the
 * same Account. onCreate loads the account before attaching the listener, so the click handler
 * always reads the loaded value.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.entity.Account;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.weight.SuperTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人信息
 */
@ContentView(R.layout.activity__mine__per_info)
public class Activity_Mine_PerInfo extends BaseActivity {


    /**
     * Profile rows bound from the layout by id; each row shows its value as the right-hand string.
     */
    @ViewInject(R.id.ac_mine_perinfo_name)
    private SuperTextView mStvName;
    @ViewInject(R.id.ac_mine_perinfo_phone)
    private SuperTextView mStvPhone;
    @ViewInject(R.id.ac_mine_perinfo_department)
    private SuperTextView mStvDepartment;
    @ViewInject(R.id.ac_mine_perinfo_job)
    private SuperTextView mStvJob;
    @ViewInject(R.id.ac_mine_perinfo_sex)
    private SuperTextView mStvSex;
    @ViewInject(R.id.ac_mine_perinfo_birthday)
    private SuperTextView mStvBirthday;
    /**
     * Avatar text, which shows the first character of the user's name.
     */
    @ViewInject(R.id.info_mine_name)
    private TextView infoName;//信息
    /**
     * Avatar container, whose background image is chosen from the user's sex.
     */
    @ViewInject(R.id.info_mine_sex)
    private LinearLayout llSex;//信息
    /**
     * Profile received through the intent. When it is null the rows stay blank and taps on the
     * phone row do nothing.
     */
    private Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setListener();
    }

    private void setListener() {
        mStvPhone.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();
                // Without an account there is nothing to pass on, so the tap is ignored.
                if (EmptyUtils.isNotEmpty(account)) {
                    LogUtils.e(TAG, "联系电话点击");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("user", account);
                    // The Account goes on under the same "user" key that
                    // Activity_Mine_PerInfo_phone reads in its initView.
                    ActivityUtils.hrefActivity(Activity_Mine_PerInfo.this, new Activity_Mine_PerInfo_phone(), bundle);
                }
            }


        });
    }

    private void initView() {
        initTitle(true, "个人信息");
        // getParcelable returns null when the "user" key is absent, which the check below handles.
        account = getIntent().getExtras().getParcelable("user");
        if (EmptyUtils.isNotEmpty(account)) {
            // For a name such as "张三" the avatar shows "张".
            infoName.setText(account.getName().substring(0, 1));//头部姓名第一个字符
            // Only the exact value "女" selects the woman image; "男", blank or any other value gets
            // the man image.
            if (account.getSex().equals("女")) llSex.setBackgroundResource(R.mipmap.woman_image);
            else llSex.setBackgroundResource(R.mipmap.icon_manimage);


            mStvName.setRightString(account.getName());
            mStvPhone.setRightString(account.getPhone());
            mStvDepartment.setRightString(account.getDepartment());
            mStvJob.setRightString(account.getJob());
            mStvSex.setRightString(account.getSex());
            mStvBirthday.setRightString(account.getBirthday());
        }
    }
}
