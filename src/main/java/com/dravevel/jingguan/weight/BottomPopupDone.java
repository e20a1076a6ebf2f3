/*
 * Bottom sheet for choosing a processing-status filter from three radio buttons. A radio check
 * writes a status code into type. Confirm sends that code to OnPopListener.setType and dismisses,
 * while cancel only dismisses. bindEvent wires the buttons and radio group from pop_bottom_done
 * only if onCreatePopupView has already set popupView.
 */
package com.dravevel.jingguan.weight;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RadioGroup;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.weight.basepopup.BasePopupWindow;

/**
 * 故障安报中的处理状态中抽屉弹窗
 */

public class BottomPopupDone extends BasePopupWindow implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private View popupView;
    RadioGroup mRadioGroup;

    /**
     * Defaults to "", so confirming before any check reports the same code as the first button.
     */
    private String type = "";

    private OnPopListener MyListener;

    public BottomPopupDone(Activity context, OnPopListener listener) {
        super(context);
        MyListener = listener;

        bindEvent();
    }

    private void bindEvent() {
        // A null popupView means no listeners at all, so neither the buttons nor the group
        // respond.
        if (popupView != null) {
            popupView.findViewById(R.id.pop_tv_cancle2).setOnClickListener(this);
            popupView.findViewById(R.id.pop_tv_queding2).setOnClickListener(this);
            mRadioGroup = (RadioGroup) popupView.findViewById(R.id.pop_rg2);
            mRadioGroup.setOnCheckedChangeListener(this);
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_tv_cancle2:
                LogUtils.e("BottomPop", "点击取消");
                dismiss();
                break;
            case R.id.pop_tv_queding2:
                LogUtils.e("BottomPop", "点击确定");
                // Sends the last code set by onCheckedChanged; the listener is never told about a
                // cancel.
                MyListener.setType(type);
                dismiss();
                break;
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.click_to_dismiss2);

    }

    @Override
    public View onCreatePopupView() {
        // popupView is kept so that getClickToDismissView, initAnimaView and bindEvent can look up
        // its children.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_bottom_done, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima2);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Codes by button: pop_rb12 gives "", pop_rb22 gives "0", pop_rb32 gives "1". Any other id
        // leaves type as it was.
        switch (checkedId) {
            case R.id.pop_rb12:
                LogUtils.e("BottomPop", "你选了处理类型是全部");
                type = "";
                break;
            case R.id.pop_rb22:
                LogUtils.e("BottomPop", "你选了处理类型是未处理");
                type = "0";
                break;
            case R.id.pop_rb32:
                type = "1";
                break;

        }
    }

    public interface OnPopListener {
        void setType(String type);
    }

}
