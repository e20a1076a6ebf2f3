/*
 * Shows the yearly head-count chart from Constant.WEB_URL plus "year-statistics.html" in a
 * ProgressWebView. Once the view exists, initView shows a loading dialog, sets a client whose
 * finish callback logs and closes it, then starts the load; initStatus and initData do nothing.
 */
package com.dravevel.jingguan.project.scenic;

import android.os.Bundle;
import android.view.View;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseFragment;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.web.MyWebViewClient;
import com.dravevel.jingguan.web.ProgressWebView;
import com.dravevel.jingguan.web.WebUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 人数趋势
 */
@ContentView(R.layout.fragment_num_year)
public class Fragment_Num_Year extends BaseFragment {


    public static final String ARGS_PAGE = "args_page";

    @ViewInject(R.id.fg_num_year_web_qushi)
    private ProgressWebView mWebQushi;


    /**
     * Activity_Num creates it with index 2, kept under ARGS_PAGE in the argument bundle so it
     * survives re-creation.
     */
    public static Fragment_Num_Year newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        Fragment_Num_Year fragment = new Fragment_Num_Year();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initStatus() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }




    private void initView() {


        // The client goes on before setWebInfo starts the load, so the finish callback that closes
        // this dialog is attached in time.
        showLoadingDialog();
        mWebQushi.setWebViewClient(MyWebViewClient.getInstance(new MyWebViewClient.OnWebviewPageFinished() {
            @Override
            public void onFinished() {
                LogUtils.error("网页加载完毕");
                dismissLoadingDialog();
            }
        }));
        WebUtils.setWebInfo(mWebQushi, Constant.WEB_URL + "year-statistics.html");


    }
}
