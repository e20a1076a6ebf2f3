package com.dravevel.jingguan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.base.IApplication;
import com.dravevel.jingguan.mvc.controller.fragment.Fragment_Security;
import com.dravevel.jingguan.project.mine.MineActivity;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录后的主页面
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    private long exitTime = 0L;
    @ViewInject(R.id.main_rb_security)
    private RadioButton mRbSecurity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle(false, "景区管理");
        // 监控页：越界报警、越界地图、监控视频、数据监测
        mRbSecurity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new Fragment_Security()).commit();
                }
            }
        });
        // 我的：个人中心
        findViewById(R.id.main_rb_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.hrefActivity(MainActivity.this, new MineActivity(), 0);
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
