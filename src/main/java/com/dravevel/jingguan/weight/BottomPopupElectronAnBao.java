/*
 * Bottom popup that lets the user pick one of three handling types from a radio group and hands
 * the chosen code to an OnPopListener on confirm. The popup view comes from onCreatePopupView, and
 * the constructor then wires the cancel and confirm buttons and the radio group to this object.
 * The radio handler updates the type field. Only the confirm button passes it on, while cancel
 * dismisses with no callback.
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

public class BottomPopupElectronAnBao extends BasePopupWindow implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
    private OnPopListener MyListener;
    private View popupView;
    RadioGroup mRadioGroup;
    /**
     * Code of the current choice. It starts at "1", the code of the first button, so confirming
     * without touching the group reports 1.
     */
    private String type="1";
    public BottomPopupElectronAnBao(Activity context, OnPopListener listener) {
        super(context);
        MyListener = listener;
        // Must run after super(context), since bindEvent does nothing unless popupView has already
        // been set by onCreatePopupView.
        bindEvent();
    }

    private void bindEvent() {
        if (popupView != null) {
            popupView.findViewById(R.id.pop_electron_tv_cancle2An).setOnClickListener(this);
            popupView.findViewById(R.id.pop_electron_tv_queding2An).setOnClickListener(this);
            mRadioGroup = (RadioGroup) popupView.findViewById(R.id.pop_electron_rg2An);
            mRadioGroup.setOnCheckedChangeListener(this);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_electron_tv_cancle2An:
                LogUtils.e("BottomPop", "点击取消");
                dismiss();
                break;
            case R.id.pop_electron_tv_queding2An:
                LogUtils.e("BottomPop", "点击确定");
                // Reports the last code chosen, or "1" if none was picked, before dismissing.
                MyListener.setType(type);
                dismiss();
                break;

        }
    }


    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500,0,300);
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.click_electron_to_dismiss2An);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_bottom_electron_anbao, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_electron_anima2An);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Maps each button to its code: 1, -99 or 99. Any other id leaves type as it was.
        switch (checkId) {
            case R.id.pop_electron_rb12An:
                LogUtils.e("BottomPop","你选了处理类型是已经上报");
                type="1";
                break;
            case R.id.pop_electron_rb22An:
                LogUtils.e("BottomPop","你选了处理类型是未处理");
                type="-99";
                break;
            case R.id.pop_electron_rb32An:
                LogUtils.e("BottomPop","你选了处理类型是已处理");
                type="99";
                break;

        }
    }


    /**
     * Callback that receives the chosen type code string.
     */
    public interface OnPopListener{
        void setType(String type);

    }
}
