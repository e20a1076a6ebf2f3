/*
 * Confirmation popup that shows a given message with OK and cancel buttons and reports the choice
 * through OnlienerMessage. The constructor looks up its views in the layout made by
 * onCreatePopupView, sets the text and routes both buttons to onClick. onClick calls the matching
 * callback and then dismisses. Entry and exit use Animator sets on the anima view, sliding it 250
 * pixels on the Y axis while fading.
 */
package com.dravevel.jingguan.weight;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.weight.basepopup.BasePopupWindow;

public class DialogPopup extends BasePopupWindow implements View.OnClickListener{
    OnlienerMessage mOnlienerMessage;
    private TextView mTvContent;
    private String strContent;
    public DialogPopup(Activity context,String content, OnlienerMessage onlienerMessage) {
        super(context);
        mOnlienerMessage = onlienerMessage;
        ok = (TextView) findViewById(R.id.ok);
        cancel = (TextView) findViewById(R.id.cancel);
        mTvContent= (TextView) findViewById(R.id.pop_content);
        strContent=content;
        mTvContent.setText(strContent);
        setViewClickListener(this, ok, cancel);
    }
    @Override
    protected Animation initShowAnimation() {
        return null;
    }
    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 250f, 0f).setDuration(600);
        // With the default factor 2 the slide passes its end: at progress 0.8 the curve is 1.056,
        // which puts the view about 14 pixels above its rest spot.
        transAnimator.setInterpolator(new OverShootInterpolator());
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.4f, 1f) .setDuration(375);
        set.playTogether(transAnimator, alphaAnimator);
        return set;
    }

    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0f, 250f).setDuration(600);
        // A factor of -6 makes the curve dip first: at progress 0.2 it is -0.28, so the view rises
        // about 70 pixels before dropping the full 250.
        transAnimator.setInterpolator(new OverShootInterpolator(-6f));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1f, 0f) .setDuration(800);
        set.playTogether(transAnimator, alphaAnimator);
        return set;
    }

    private TextView cancel;
    private TextView ok;
    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }
    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_dialog);
    }
    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
             LogUtils.e("DialogPopup","你点击了确定");
                // The callback runs before dismiss, so the listener acts while the popup is still
                // up.
                mOnlienerMessage.ok();
                dismiss();
                break;
            case R.id.cancel:
                LogUtils.e("DialogPopup","你点击了取消");
                mOnlienerMessage.cancle();
                dismiss();
                break;
        }


    }

    public interface OnlienerMessage{
        void cancle();
        void ok();
    }

}
