/*
 * Boundary-alarm entry screen: it sets a back-enabled title and makes the summary row open
 * Activity_Police_total when tapped.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.weight.SuperTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**越界报警
 */
@ContentView(R.layout.activity_police)
public class PoliceActivity extends BaseActivity {

    @ViewInject(R.id.ac_poice_sptv)
    private SuperTextView mSutvTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iniData();
        initView();
    }

    private void iniData() {

    }

    private void initView() {

        initTitle(true,"越界报警");
        mSutvTotal.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();
                LogUtils.e(TAG,"越界事件总览被点击");
                // Opens the summary screen with a fresh instance and 0, the same call pattern
                // LoginActivity uses to open MainActivity.
                ActivityUtils.hrefActivity(PoliceActivity.this,new Activity_Police_total(),0);
            }
        });

    }
}
