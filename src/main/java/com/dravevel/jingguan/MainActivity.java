package com.dravevel.jingguan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.base.IApplication;
import com.dravevel.jingguan.mvc.adapter.PageAdapter_Video;
import com.dravevel.jingguan.project.petrol.Fragment_Video_List;
import com.dravevel.jingguan.project.petrol.Fragment_Video_Map;
import com.dravevel.jingguan.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;

import java.util.ArrayList;

/**
 * 登录后的主页面
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    private long exitTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle(false, "景区管理");
        initPatrol();
    }

    /**
     * 巡逻：选中时显示巡逻设备列表和巡逻点地图两页，第一次选中时才建
     */
    private void initPatrol() {
        final ViewPager pager = (ViewPager) findViewById(R.id.main_vp_patrol);
        ((RadioButton) findViewById(R.id.main_rb_patrol)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && pager.getAdapter() == null) {
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    fragments.add(new Fragment_Video_List());
                    fragments.add(new Fragment_Video_Map());
                    pager.setAdapter(new PageAdapter_Video(getSupportFragmentManager(), MainActivity.this, fragments));
                }
                pager.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 两秒内按两次返回键退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showLongToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                IApplication.finishAll();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
