/*
 * Popup that shows a phone number with a cancel button and one action button, which either dials
 * the number or opens an SMS to it, depending on the type string. onCreatePopupView inflates the
 * layout into popupView, and initMyView, getClickToDismissView and initAnimaView look views up in
 * it by id. The constructor calls initMyView after the superclass constructor; it wires the
 * buttons and labels only if popupView is already set by then.
 */
package com.dravevel.jingguan.myutils.dialog.dialogcentre;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.PhoneUtils;
import com.dravevel.jingguan.weight.basepopup.BasePopupWindow;

/**
 * 描述：中间的dialog，类似dialog 居中，呼叫
 */
public class DialogCentre extends BasePopupWindow implements View.OnClickListener {
    private TextView mTvPhone;
    private TextView mTvCall;
    private String mStrPhone;
    /**
     * Exactly "phone" selects calling and the "呼叫" label; any other non-null value selects SMS and
     * "发送"; null throws wherever it is compared.
     */
    private String mDialogType;//phone
    public DialogCentre(Activity context,String phone,String dialogType) {
        super(context);
        this.mStrPhone=phone;
        this.mDialogType=dialogType;
        initMyView();
    }

    private void initMyView() {
        if(popupView!=null){
            popupView.findViewById(R.id.dialog_centre_tv_cancle).setOnClickListener(this);
            popupView.findViewById(R.id.dialog_centre_tv_call).setOnClickListener(this);
            mTvPhone= (TextView) popupView.findViewById(R.id.dialog_centre_tv_phone);
            mTvCall= (TextView) popupView.findViewById(R.id.dialog_centre_tv_call);
            mTvPhone.setText(mStrPhone);
            if(mDialogType.equals("phone")){
                mTvCall.setText("呼叫");
            }else {
                mTvCall.setText("发送");
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_centre_tv_cancle://点击了取消
                LogUtils.e("Bpop_PersonLocation","点击取消");
                dismiss();
                break;
            case R.id.dialog_centre_tv_call://点击了拨打
                if(mDialogType.equals("phone")){
                    PhoneUtils.dial(mStrPhone);

                }else {
                    // The SMS opens with an empty body. Neither action dismisses the popup; only
                    // cancel does.
                    PhoneUtils.sendSms(mStrPhone,"");
                }

                break;
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.click_to_dismissper_centre);
    }
    /**
     * Declared without an initializer, so a value assigned while the superclass constructor runs
     * is kept and not reset to null by field initialization.
     */
    private View popupView;
    @Override
    public View onCreatePopupView() {
        popupView=  LayoutInflater.from(getContext()).inflate(R.layout.dialog_centre, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_animaper_centre);
    }
}
