/*
 * Shows a page that displays its own page number; for example, page 2 reads 第2页. newInstance
 * stores the number in the arguments bundle under ARGS_PAGE, and onViewCreated reads it back after
 * the views are injected.
 */
package com.dravevel.jingguan.mvc.controller.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_police_toal)
public class Fragment_Police_toal extends BaseFragment {
    public static final String ARGS_PAGE = "args_page";

    private int mPage;

    @ViewInject(R.id.fg_police_tv)
    private TextView mTextView;

    public static Fragment_Police_toal newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        Fragment_Police_toal fragment = new Fragment_Police_toal();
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
        // Relies on the arguments set by newInstance; a fragment created another way has no page
        // number to read.
        mPage = getArguments().getInt(ARGS_PAGE);
        mTextView.setText("第" + mPage + "页");
    }
}
