/*
 * Fragment that shows a page number, taken from its argument bundle, as text in an injected
 * TextView. newInstance stores the number under ARGS_PAGE and onViewCreated reads it back, so
 * instances have to be created through newInstance.
 */
package com.dravevel.jingguan.mvc.controller.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 第num页
 */

@ContentView(R.layout.fragment_page)
public class Pageragment extends BaseFragment {

    public static final String ARGS_PAGE = "args_page";
    @ViewInject(R.id.fg_page_tv)
    private TextView mTextView;

    private int mPage;

    public static Pageragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        Pageragment fragment = new Pageragment();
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
        Bundle args = getArguments();
        // Needs the argument bundle that newInstance sets; a fragment built another way has no
        // arguments to read. Page 3, for example, is shown as 第3页.
        mPage = args.getInt(ARGS_PAGE);
        mTextView.setText("第" + mPage + "页");
    }

}
