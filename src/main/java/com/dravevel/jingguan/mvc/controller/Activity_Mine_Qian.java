/*
 * Hosts two sign-in pages in one container switched by a radio group, plus a search link to the
 * name search screen. Each selection builds a fresh fragment and replaces whatever is shown.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.mvc.controller.fragment.Fragment_Mine_Qian;
import com.dravevel.jingguan.mvc.controller.fragment.Fragment_Mine_Qian_List;
import com.dravevel.jingguan.utils.ActivityUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 签到：我的签到（选签到点签到）和全部人员的签到列表两页，搜索按姓名查签到
 */
@ContentView(R.layout.activity_mine_qian)
public class Activity_Mine_Qian extends BaseActivity {
    @ViewInject(R.id.ac_mine_qian_rg)
    private RadioGroup mRadioGroup;
    @ViewInject(R.id.ac_mine_qian_search)
    private TextView mTvSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle(true, "签到");
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The list button shows Fragment_Mine_Qian_List; any other checked id falls back
                // to Fragment_Mine_Qian.
                getSupportFragmentManager().beginTransaction().replace(R.id.ac_mine_qian_content,
                        checkedId == R.id.ac_mine_qian_rb_list ? new Fragment_Mine_Qian_List() : new Fragment_Mine_Qian()).commit();
            }
        });
        // Called after the listener is attached, so this first check runs the listener and loads
        // the initial page.
        mRadioGroup.check(R.id.ac_mine_qian_rb_my);
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes type 1 in the bundle for the search screen to read.
                bundle.putInt("type", 1);
                ActivityUtils.hrefActivity(Activity_Mine_Qian.this, new Activity_Mine_Phone_Search(), bundle);
            }
        });
    }
}
