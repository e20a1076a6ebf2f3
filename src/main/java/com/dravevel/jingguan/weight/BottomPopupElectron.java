/*
 * Bottom sheet for choosing a status filter from four radio buttons. A check stores a code in
 * type. Confirm passes that code to OnPopListener.setType and dismisses, while cancel just
 * dismisses. bindEvent wires the buttons and group from pop_bottom_electron only when
 * onCreatePopupView has already set popupView.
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

public class BottomPopupElectron extends BasePopupWindow implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private View popupView;
    RadioGroup mRadioGroup;

    /**
     * Starts as "", matching the first button, so confirming without any check reports "".
     */
    private String type = "";

    private OnPopListener MyListener;

    public BottomPopupElectron(Activity context, OnPopListener listener) {
        super(context);
        MyListener = listener;

        bindEvent();
    }

    private void bindEvent() {
        // Nothing is wired while popupView is null, so the buttons do nothing.
        if (popupView != null) {
            popupView.findViewById(R.id.pop_electron_tv_cancle2).setOnClickListener(this);
            popupView.findViewById(R.id.pop_electron_tv_queding2).setOnClickListener(this);
            mRadioGroup = (RadioGroup) popupView.findViewById(R.id.pop_electron_rg2);
            mRadioGroup.setOnCheckedChangeListener(this);
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_electron_tv_cancle2:
                LogUtils.e("BottomPop", "点击取消");
                dismiss();
                break;
            case R.id.pop_electron_tv_queding2:
                LogUtils.e("BottomPop", "点击确定");
                // Only confirm reaches the listener, with the code last stored by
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
        return popupView.findViewById(R.id.click_electron_to_dismiss2);

    }

    @Override
    public View onCreatePopupView() {
        // Stores the inflated root so bindEvent and the two lookups below can find their children.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_bottom_electron, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_electron_anima2);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Codes by button: pop_electron_rb12 gives "", rb22 gives "0", rb32 gives "-99", rb33
        // gives "99". So checking rb32 and then confirming sends "-99". Other ids leave type
        // unchanged.
        switch (checkedId) {
            case R.id.pop_electron_rb12:
                LogUtils.e("BottomPop", "你选了处理类型是全部");
                type = "";
                break;
            case R.id.pop_electron_rb22:
                LogUtils.e("BottomPop", "你选了处理类型是未分配");
                type = "0";
                break;
            case R.id.pop_electron_rb32:
                type = "-99";
                break;
            case R.id.pop_electron_rb33:
                type = "99";
                break;

        }
    }

    public interface OnPopListener {
        void setType(String type);
    }

}
