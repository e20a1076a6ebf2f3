/*
 * Fills a centered prompt popup through the base-class hooks. The base constructor builds the view
 * before this constructor sets the two texts.
 */
package com.dravevel.jingguan.weight;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.weight.basepopup.BasePopupWindow;

/**
 * 居中提示弹窗：标题和内容，显示动画由调用者给出
 */
public class CustomInterpolatorPopup extends BasePopupWindow {

    public CustomInterpolatorPopup(Activity context, String title, String content) {
        super(context);
        ((TextView) findViewById(R.id.popup_interpolator_title)).setText(title);
        ((TextView) findViewById(R.id.popup_interpolator_content)).setText(content);
    }

    /**
     * initShowAnimation returns null, so the popup opens without animation unless this is called
     * before showPopupWindow.
     */
    public void setCustomAnimation(Animation animation) {
        setShowAnimation(animation);
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        // The whole popup view dismisses on tap, while the base class gives popup_anima its own
        // empty click handler, so only taps outside the content close the popup.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_interpolator);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }
}
