/*
 * Shows the user's current phone number, taken from the "user" Account extra, with a button that
 * opens the change-phone screen. The same Account object is forwarded unchanged under the "user"
 * key, so the next screen can read the user's id.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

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
 * 个人信息-联系电话
 */
@ContentView(R.layout.activity_mine_per_info_phone)
public class Activity_Mine_PerInfo_phone extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.stv_info_phone)
    private SuperTextView stvPhone;
    @ViewInject(R.id.ac_mine_per_info_phone_btn)
    private Button mBtnChangePhone;
    /**
     * Null when the extra is missing; the phone row then stays blank.
     */
    private Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setLinstener();
    }

    private void setLinstener() {
        mBtnChangePhone.setOnClickListener(this);
    }

    private void initView() {
        initTitle(true, "联系电话");
        // Reads the same key that Activity_Mine_PerInfo writes before opening this screen.
        account = getIntent().getExtras().getParcelable("user");
        if (EmptyUtils.isNotEmpty(account)) {
            stvPhone.setRightString(account.getPhone());
        }
    }


    @Override
    public void onClick(View v) {
        // The only button registered with this listener is the change button.
        switch (v.getId()) {
            case R.id.ac_mine_per_info_phone_btn:
                LogUtils.e(TAG, "点击修改电话");
                //账号传到修改电话
                Bundle bundle = new Bundle();
                // Passed even when null, because the change screen performs its own empty check
                // and closes itself if the account is missing.
                bundle.putParcelable("user", account);
                ActivityUtils.hrefActivity(Activity_Mine_PerInfo_phone.this, new Activity_Mine_Phone_Change(), bundle);
                break;
        }
    }

}
