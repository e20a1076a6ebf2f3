/*
 * Shows an about screen. Its only dynamic content is the app's version name, read from the package
 * manager for the app's own package and shown after the prefix "版本号：V".
 */
package com.dravevel.jingguan.project.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_mine_setting)
public class Activity_Mine_Setting extends BaseActivity {
    private TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        initTitle(true, "关于");
        // Found by id here rather than through view injection like the other screens.
        tvVersion = (TextView) findViewById(R.id.tv_version);
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for no extra package data. If the lookup throws NameNotFoundException,
            // the stack trace is printed and the text keeps whatever the layout sets.
            packageInfo = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            tvVersion.setText("版本号：V" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }



}
