/*
 * Base for the app's screens: onCreate injects @ViewInject fields through xUtils and hands the
 * activity to IApplication, both as mActivity and through addActivity. onResume sets mActivity
 * again so it follows whichever screen came back to the foreground. onDestroy dismisses the
 * loading dialog before passing the activity to removeActivity. initTitle styles the injected
 * title bar, and the loading dialog is built once and reused.
 */
package com.dravevel.jingguan.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.weight.CustomDialog;
import com.dravevel.jingguan.weight.TitleBar;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BaseActivity extends AppCompatActivity {
    @ViewInject(R.id.include_title)
    protected TitleBar mBar;
    private CustomDialog loadingDialog;
    protected String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        // Fills mBar here; initTitle dereferences it, so subclasses may call initTitle only after
        // this onCreate has run.
        x.view().inject(this);
        IApplication.mActivity = this;
        IApplication.addActivity(this);
    }

    /**
     * When isShowBack is false no back icon or listener is set, so the left side of the bar keeps
     * whatever it had.
     */
    protected void initTitle(boolean isShowBack, String title) {
        mBar.setBackgroundColor(getResources().getColor(R.color.main));
        if (isShowBack) {
            mBar.setLeftImageResource(R.mipmap.icon_back);
            mBar.setLeftTextColor(Color.WHITE);
            mBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.finish();
                }
            });
        }
        mBar.setTitle(title);
        mBar.setTitleColor(Color.WHITE);
        mBar.setDividerColor(Color.GRAY);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog goes with the screen, so its window does not outlive it.
        dismissLoadingDialog();
        IApplication.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IApplication.mActivity = this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and returns true, so the default back handling in super never
        // runs for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showLoadingDialog() {
        // Built on first use and kept, so repeated calls show the same dialog instead of stacking
        // new ones.
        if (loadingDialog == null)
            loadingDialog = new CustomDialog(this, "数据加载中");
        loadingDialog.show();
    }
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
