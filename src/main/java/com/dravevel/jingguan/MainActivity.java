package com.dravevel.jingguan;

import android.os.Bundle;
import android.view.KeyEvent;

import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.base.IApplication;
import com.dravevel.jingguan.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;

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
