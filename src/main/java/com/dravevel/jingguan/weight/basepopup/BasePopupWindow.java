/*
 * Builds a full-screen, focusable PopupWindow around a view supplied by the subclass and runs
 * optional show and exit animations. The constructor calls the subclass hooks in a fixed order:
 * onCreatePopupView first, then the animated view, the dismiss view and the animations, so the
 * later hooks can look up children with findViewById. showPopupWindow and dismiss are the public
 * entry points.
 */
package com.dravevel.jingguan.weight.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * 全屏弹窗的基类：子类给出弹窗布局、动画的view、点击关闭的view和显示动画
 */
public abstract class BasePopupWindow {
    private Activity mContext;
    private PopupWindow mPopupWindow;
    private View mPopupView;
    protected View mAnimaView;
    private View mDismissView;
    private Animation mShowAnimation;
    private Animator mShowAnimator;
    private Animator mExitAnimator;

    public BasePopupWindow(Activity context) {
        // Set before the hooks run because createPopupById inflates with this context.
        mContext = context;
        // The hooks run inside the base constructor, before any subclass field initializers, so
        // they must not rely on the subclass's own fields.
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mDismissView = getClickToDismissView();
        mShowAnimation = initShowAnimation();
        mShowAnimator = initShowAnimator();
        mExitAnimator = initExitAnimator();
        // The last argument makes the window focusable, so it receives key events such as back.
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // ARGB 0x80000000 is black at about half opacity, dimming the screen behind the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        if (mDismissView != null) {
            mDismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Skipped when both are the same view, so the dismiss listener is not replaced.
        if (mAnimaView != null && mAnimaView != mDismissView) {
            // 点在内容上不关闭
            mAnimaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    protected abstract Animation initShowAnimation();

    public abstract View getClickToDismissView();

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    protected Animator initShowAnimator() {
        return null;
    }

    protected Animator initExitAnimator() {
        return null;
    }

    protected void setShowAnimation(Animation animation) {
        mShowAnimation = animation;
    }

    public Context getContext() {
        return mContext;
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    protected View findViewById(int id) {
        return mPopupView == null ? null : mPopupView.findViewById(id);
    }

    protected void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Moves only vertically, from start to end in pixels, and fillAfter leaves the view at end
     * when the animation finishes.
     */
    protected Animation getTranslateAnimation(int start, int end, int durationMillis) {
        Animation animation = new TranslateAnimation(0, 0, start, end);
        animation.setDuration(durationMillis);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    public void showPopupWindow() {
        mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        if (mAnimaView != null) {
            // When both are set, the view Animation is used rather than the Animator.
            if (mShowAnimation != null) {
                mAnimaView.startAnimation(mShowAnimation);
            } else if (mShowAnimator != null) {
                mShowAnimator.start();
            }
        }
    }

    public void dismiss() {
        // Without an exit animator, or when the window is already hidden, it closes at once.
        if (mExitAnimator != null && mPopupWindow.isShowing()) {
            mExitAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener removes itself, so later dismiss calls do not pile handlers
                    // onto the shared animator.
                    mExitAnimator.removeListener(this);
                    mPopupWindow.dismiss();
                }
            });
            mExitAnimator.start();
        } else {
            mPopupWindow.dismiss();
        }
    }
}
