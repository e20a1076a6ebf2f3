/*
 * Shows the daily head-count chart as a web page inside a ProgressWebView. After the view is
 * created, initView shows a loading dialog, installs a web client whose finish callback closes it,
 * and loads Constant.WEB_URL plus "day-statistics.html"; initStatus and initData only write log
 * lines.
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
@ContentView(R.layout.fragment_num)
public class Fragment_Num extends BaseFragment {

    public static final String ARGS_PAGE = "args_page";

    @ViewInject(R.id.fg_num_web_qushi)
    private ProgressWebView mWebQushi;



    private int mPage;


    /**
     * The page index is kept in the argument bundle under ARGS_PAGE, which the framework restores
     * if the fragment is re-created.
     */
    public static Fragment_Num newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        Fragment_Num fragment = new Fragment_Num();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initStatus() {
        LogUtils.e(TAG,"---------------initStatus");
    }

    @Override
    public void initData() {
        LogUtils.e(TAG,"---------------initData");
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView needs mWebQushi from the inflated layout, so it runs only after the view
        // exists.
        initView();
        setlistener();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void setlistener() {


    }

    private void initView() {




        // The dialog stays up until the client reports the page finished; the client is set before
        // the load starts so that callback is already in place.
        showLoadingDialog();
        mWebQushi.setWebViewClient(MyWebViewClient.getInstance(new MyWebViewClient.OnWebviewPageFinished() {
            @Override
            public void onFinished() {
                dismissLoadingDialog();
                LogUtils.error("网页加载完毕");
            }
        }));
        WebUtils.setWebInfo(mWebQushi, Constant.WEB_URL + "day-statistics.html");


    }
}
