/*
 * Bottom sheet with a radio group of six filter choices and cancel and confirm buttons. Each radio
 * check writes a code into type. Confirm passes the current code to OnPopListener.setType and
 * dismisses, while cancel dismisses without calling the listener. bindEvent wires the listeners
 * only when onCreatePopupView has already inflated pop_bottom.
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
 * 故障安报中抽屉中的
 */

public class BottomPopup extends BasePopupWindow implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private View popupView;
    RadioGroup mRadioGroup;

    /**
     * Empty until a button is checked, so confirming with no change reports "", the same as the
     * first choice.
     */
    private String type = "";

    private OnPopListener MyListener;

    public BottomPopup(Activity context, OnPopListener listener) {
        super(context);
        MyListener = listener;

        bindEvent();
    }

    private void bindEvent() {
        // With no inflated view nothing is wired, and the buttons and radio group then do nothing.
        if (popupView != null) {
            popupView.findViewById(R.id.pop_tv_cancle).setOnClickListener(this);
            popupView.findViewById(R.id.pop_tv_queding).setOnClickListener(this);
            mRadioGroup = (RadioGroup) popupView.findViewById(R.id.pop_rg);
            mRadioGroup.setOnCheckedChangeListener(this);
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_tv_cancle:
                LogUtils.e("BottomPop", "点击取消");
                dismiss();
                break;
            case R.id.pop_tv_queding:
                LogUtils.e("BottomPop", "点击确定");
                // Only the confirm path reaches the listener; type goes out as last set by
                // onCheckedChanged.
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
        return popupView.findViewById(R.id.click_to_dismiss);

    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_bottom, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The six buttons map in order to "" and "1" through "5"; for example, checking pop_rb3
        // sets type to "2". An unknown id leaves type unchanged.
        switch (checkedId) {
            case R.id.pop_rb1:
                LogUtils.e("BottomPop", "点1");
                type = "";
                break;
            case R.id.pop_rb2:
                LogUtils.e("BottomPop", "点2");
                type = "1";
                break;
            case R.id.pop_rb3:
                type = "2";
                break;
            case R.id.pop_rb4:
                type = "3";
                break;
            case R.id.pop_rb5:
                type = "4";
                break;
            case R.id.pop_rb6:
                type = "5";
                break;

        }
    }

    public interface OnPopListener {
        void setType(String type);
    }

}
