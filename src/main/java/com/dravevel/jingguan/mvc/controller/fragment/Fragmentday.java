/*
 * Fragment whose image button opens a date picker popup anchored at the bottom of the screen and
 * logs the chosen date. onViewCreated runs the base class setup, then the empty initData, then
 * setListener. setListener reads the injected button, so the button must be bound by the time
 * onViewCreated runs.
 */
package com.dravevel.jingguan.mvc.controller.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseFragment;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.weight.datapopup.DateSelectPopupWindow;
import com.dravevel.jingguan.weight.datapopup.KeyBoardTool;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 日历选择
 */

@ContentView(R.layout.fragment_num_day)
public class Fragmentday extends BaseFragment {

    /**
     * Injected from the layout by the xUtils annotation. setListener dereferences it without a
     * null check.
     */
    @ViewInject(R.id.fg_num_day_ibn_data)
    private ImageButton mLldata;
    private String mNowDateText;

    @Override
    public void initStatus() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        setListener();
    }

    private void setListener() {

        //日历选择
        mLldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.e(TAG, "日历选择被点击");
                KeyBoardTool.hideKeyboard(view);

                // Each click builds a new popup instance, so no selection carries over from an
                // earlier click.
                final DateSelectPopupWindow myPopupwindow = new DateSelectPopupWindow(getActivity(), "1");
                myPopupwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                myPopupwindow.setOnDateSelectListener(new DateSelectPopupWindow.OnDateSelectListener() {

                    @Override
                    public void onDateSelect(int year, int monthOfYear, int dayOfMonth) {
                        // The parts are joined without padding, so year 2020, month 3 and day 7
                        // log as 2020-3-7. The date is only logged, not stored.
                        LogUtils.e(TAG, "你选择的时间是" + year + "-" + monthOfYear + "-" + dayOfMonth);
                    }
                });
            }
        });

    }
}
