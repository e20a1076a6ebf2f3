/*
 * Shows two kinds of dialog: a plain confirm dialog with cancel and sure buttons, and a centered
 * countdown dialog with a frame animation that ticks once per second on a Handler. Each countdown
 * method first cancels any pending tick. It then either builds a new NoBGDialog or, if one is
 * still showing, reschedules the existing runnable with the new second value. When the count
 * reaches zero the dialog is dismissed, and then either the activity is finished and a toast
 * shown, or a listener is called, depending on the method. The icon-taking overloads set
 * mLoadingResId around a call to these methods, and hideDialog stops the tick and dismisses early.
 */
package com.dravevel.jingguan.weight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.ToastUtils;

/**
 * All state is static, so only one countdown dialog exists at a time. Every overload shares
 * second, handler, runnable and nobg_dialog, and a new call takes over the previous countdown.
 * When a countdown ends or is hidden, nobg_dialog and runnable are cleared, so they keep no
 * finished activity.
 */
public class ShowCountdownDialog {
    /**
     * Remaining seconds, decremented by each tick. Every countdown call overwrites it, so a
     * runnable that is still posted picks up the new value on its next tick.
     */
    static int second = 25;
    static NoBGDialog nobg_dialog = null;
    static Handler handler = null;
    static Runnable runnable = null;
    /**
     * 0 selects R.drawable.loading. The overloads that take an icon reset it to 0 once the call
     * returns, so a custom icon applies to one showing only.
     */
    static int mLoadingResId = 0;

    /**
     * Sure calls function.success with an empty string and then dismisses; cancel only dismisses
     * and never calls function, so function has to be non-null only for the sure path.
     */
    public static void showDialog(Context context, String title, String text, final CompleteFuncData function) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() runs before setContentView because AlertDialog installs its own layout when first
        // shown, which would replace content set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.z_dialog_tip);
        TextView tvTitle = (TextView) window.findViewById(R.id.z_tip_tv_dialog_title);
        tvTitle.setText("温馨提示");
        // An empty title keeps the fixed default title, while text is set as given even when
        // empty.
        if (EmptyUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
        }
        TextView tvDescription = (TextView) window.findViewById(R.id.z_tip_tv_dialog_description);
        Button btnCancel = (Button) window.findViewById(R.id.z_tip_btn_dialog_cancel);
        Button btnSure = (Button) window.findViewById(R.id.z_tip_btn_dialog_sure);
        tvDescription.setText(text);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                function.success("");
                dialog.dismiss();
            }
        });

    }

    public interface CompleteFuncData {
        void success(String result);
    }

    public interface OnOverTimeListener {
        void onOverTime();
    }

    /**
     * These overloads store the icon for the dialog they show, delegate, then reset it.
     */
    public static void showDialogNoBg(final Activity context, final String text, final String errorText, int time, int loadingResId) {
        mLoadingResId = loadingResId;
        ShowCountdownDialog.showDialogNoBg(context, text, errorText, time);
        mLoadingResId = 0;
    }

    public static void showDialog(final Activity context, final String text, final String errorText, int time, int loadingResId) {
        mLoadingResId = loadingResId;
        ShowCountdownDialog.showDialog(context, text, errorText, time);
        mLoadingResId = 0;
    }

    public static void showDialogWithInterface(final Activity context, final String text, final OnOverTimeListener listener, int time, int loadingResId) {
        // Only this icon overload checks isFinishing before touching mLoadingResId; the other two
        // always set and reset it.
        if (!context.isFinishing()) {
            mLoadingResId = loadingResId;
            ShowCountdownDialog.showDialogWithInterface(context, text, listener, time);
            mLoadingResId = 0;
        }
    }

    /**
     * Finishes context when time runs out, then toasts errorText; time 0 means 25 seconds.
     * Example: time 3 sets second to 3, ticks at 1 s and 2 s show "text   2" and "text   1", and
     * the tick at 3 s reaches 0 and ends the countdown, so the starting number is never displayed.
     */
    public static void showDialog(final Activity context, final String text, final String errorText, int time) {
        if (!context.isFinishing()) {
            try {
                second = time == 0 ? 25 : time;
                // Removing the pending tick first keeps an old and a new runnable from both
                // decrementing the shared second, which would make the count run at double speed.
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                // If a dialog is still showing, it is kept as is and its countdown starts again
                // from the new time. The new text is not shown.
                if (nobg_dialog == null || context.isFinishing() || !nobg_dialog.isShowing()) {
                    nobg_dialog = new NoBGDialog(context, R.style.nobg_dialog);
                    Window window = nobg_dialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setContentView(R.layout.countdown_dialog);
                    nobg_dialog.setCanceledOnTouchOutside(false);
                    // Back cancels the dialog but not the tick; at zero the isShowing check then
                    // skips dismiss and finish, yet the fields are still cleared and the toast
                    // still appears.
                    nobg_dialog.setCancelable(true);
                    if (!context.isFinishing()) {
                        nobg_dialog.show();
                        final ImageView imageview = (ImageView) window.findViewById(R.id.iv_countdown_dialog);
                        // A custom icon must be an AnimationDrawable resource; otherwise the cast
                        // below throws, the catch only logs it, and the dialog stays shown with no
                        // tick posted.
                        imageview.setBackgroundResource(mLoadingResId == 0 ? R.drawable.loading : mLoadingResId);
                        final AnimationDrawable animationDrawable = (AnimationDrawable) imageview.getBackground();
                        // The frame animation is started from a pre-draw callback so it runs once
                        // the view is attached and about to draw; returning true lets the draw go
                        // ahead.
                        imageview.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            public boolean onPreDraw() {
                                animationDrawable.start();
                                return true;
                            }
                        });
                        final TextView tvDescription = (TextView) window.findViewById(R.id.tv_countdown_dialog);
                        tvDescription.setText(text);
                        // new Handler() binds to the calling thread's Looper, so these methods
                        // must be called from a thread that has one, normally the UI thread.
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Each tick decrements first and reposts only while second stays
                                // above zero, so the runnable stops itself once it has ended the
                                // countdown.
                                second--;
                                if (second > 0) {
                                    handler.postDelayed(this, 1000);
                                    tvDescription.setText(text + "   " + second);
                                } else {
                                    // The dialog is dismissed and the activity finished only if
                                    // both are still live. The static fields are cleared either
                                    // way, and the toast is shown even when the activity had
                                    // already finished.
                                    if (!context.isFinishing()) {
                                        if (nobg_dialog.isShowing()) {
                                            mLoadingResId = 0;
                                            nobg_dialog.dismiss();
                                            context.finish();
                                        }
                                    }
                                    nobg_dialog = null;
                                    runnable = null;
                                    if (EmptyUtils.isNotEmpty(errorText)) {
                                        ToastUtils.showLongToast(errorText);
                                    }
                                }
                            }
                        };
                        handler.postDelayed(runnable, 1000);
                    }
                } else {
                    handler.postDelayed(runnable, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same countdown as showDialog, but on timeout it only dismisses the dialog, leaves the
     * activity open and calls overtimeListner instead of showing a toast.
     */
    public static void showDialogWithInterface(final Activity context, final String text, final OnOverTimeListener overtimeListner, int time) {
        if (!context.isFinishing()) {
            try {
                second = time == 0 ? 25 : time;
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                // When a dialog is already showing, only the old runnable is rescheduled, so at
                // timeout the listener from the earlier call runs, not this overtimeListner.
                if (nobg_dialog == null || context.isFinishing() || !nobg_dialog.isShowing()) {
                    nobg_dialog = new NoBGDialog(context, R.style.nobg_dialog);
                    final Window window = nobg_dialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setContentView(R.layout.countdown_dialog);
                    nobg_dialog.setCanceledOnTouchOutside(false);
                    nobg_dialog.setCancelable(true);
                    if (!context.isFinishing()) {
                        nobg_dialog.show();
                        final ImageView imageview = (ImageView) window.findViewById(R.id.iv_countdown_dialog);
                        imageview.setBackgroundResource(mLoadingResId == 0 ? R.drawable.loading : mLoadingResId);
                        final AnimationDrawable animationDrawable = (AnimationDrawable) imageview.getBackground();
                        imageview.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            public boolean onPreDraw() {
                                animationDrawable.start();
                                return true;
                            }
                        });
                        final TextView tvDescription = (TextView) window.findViewById(R.id.tv_countdown_dialog);
                        tvDescription.setText(text);
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                second--;
                                if (second > 0) {
                                    handler.postDelayed(this, 1000);
                                    tvDescription.setText(text + "   " + second);
                                } else {
                                    if (!context.isFinishing()) {
                                        if (nobg_dialog.isShowing()) {
                                            mLoadingResId = 0;
                                            nobg_dialog.dismiss();
                                        }
                                    }
                                    nobg_dialog = null;
                                    runnable = null;
                                    // The listener is called only when EmptyUtils reports it as
                                    // not empty, and only after the static fields are cleared, so
                                    // it can start a fresh countdown that builds a new dialog.
                                    if (EmptyUtils.isNotEmpty(overtimeListner)) {
                                        overtimeListner.onOverTime();
                                    }
                                }
                            }
                        };
                        handler.postDelayed(runnable, 1000);
                    }
                } else {
                    handler.postDelayed(runnable, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //展示没有背景的Dialog并带有倒计时功能，在倒计时结束之后关闭页面并Toast显示错误信息
    public static void showDialogNoBg(final Activity context, final String text, final String errorText, int time) {
        if (!context.isFinishing()) {
            try {
                second = time == 0 ? 25 : time;
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                if (nobg_dialog == null || context.isFinishing() || !nobg_dialog.isShowing()) {
                    nobg_dialog = new NoBGDialog(context, R.style.nobg_dialog);
                    final Window window = nobg_dialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setContentView(R.layout.countdown_dialog);
                    nobg_dialog.setCanceledOnTouchOutside(false);
                    nobg_dialog.setCancelable(true);
                    nobg_dialog.show();
                    // The outer layout gets the transparent drawable, leaving only the icon and
                    // text over the activity.
                    LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.ll_countdown_dialog);
                    linearLayout.setBackgroundResource(R.drawable.z_transparent);
                    final ImageView imageview = (ImageView) window.findViewById(R.id.iv_countdown_dialog);
                    imageview.setBackgroundResource(mLoadingResId == 0 ? R.drawable.loading : mLoadingResId);
                    final AnimationDrawable animationDrawable = (AnimationDrawable) imageview.getBackground();
                    imageview.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        public boolean onPreDraw() {
                            animationDrawable.start();
                            return true;
                        }
                    });
                    final TextView tvDescription = (TextView) window.findViewById(R.id.tv_countdown_dialog);
                    tvDescription.setText(text);
                    handler = new Handler();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            second--;
                            if (second > 0) {
                                handler.postDelayed(this, 1000);
                                // With empty text the label is left unchanged instead of showing
                                // only spaces and the number.
                                if (EmptyUtils.isNotEmpty(text)) {
                                    tvDescription.setText(text + "   " + second);
                                }
                            } else {
                                if (!context.isFinishing()) {
                                    if (nobg_dialog.isShowing()) {
                                        nobg_dialog.dismiss();
                                        mLoadingResId = 0;
                                        context.finish();
                                    }
                                }
                                nobg_dialog = null;
                                runnable = null;
                                if (EmptyUtils.isNotEmpty(errorText)) {
                                    ToastUtils.showLongToast(errorText);
                                }
                            }
                        }
                    };
                    handler.postDelayed(runnable, 1000);
                } else {
                    handler.postDelayed(runnable, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the countdown early without finishing the activity, showing a toast or calling any
     * listener. It does nothing when no dialog is showing.
     */
    public static void hideDialog() {
        if (nobg_dialog != null && nobg_dialog.isShowing()) {
            mLoadingResId = 0;
            handler.removeCallbacks(runnable);
            try {
                // dismiss() is wrapped so that an exception there still lets the fields below be
                // cleared.
                nobg_dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            nobg_dialog = null;
            runnable = null;
        }
    }
}
