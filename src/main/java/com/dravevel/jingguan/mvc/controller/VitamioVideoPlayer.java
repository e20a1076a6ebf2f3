/*
 * Full-screen Vitamio player for the stream URL in the videoPath extra. playfunction starts a
 * loading animation, sets the path and starts a 30-second CountTime. If the player never reports
 * the info code that cancels the timer, onFinish stops playback and leaves. Buffering start and
 * end pause and resume playback and toggle the loading image and rate labels; any player error
 * shows a toast and backs out. The activity registers with IApplication on create, sets itself as
 * mActivity again on resume, and unregisters on destroy, where the timer and ShowCountdownDialog
 * are also cleared.
 */
package com.dravevel.jingguan.mvc.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.IApplication;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.weight.ShowCountdownDialog;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

/**
 * 视频播放 activivty
 */
public class VitamioVideoPlayer extends Activity {
    private VideoView mVideoView;
    private ImageView mBackBtn, ivLoading;
    private TextView downloadRateView;
    private TextView loadRateView;
    private AnimationDrawable animationDrawable;
    private String path;
    private TextView tvFasnet;
    boolean ifUpdate;
    protected static final String TAG = "VitamioVideoPlayer";

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // mActivity is set here and again in onResume, so it points back to this player whenever
        // it returns to the front.
        IApplication.mActivity = this;
        IApplication.addActivity(this);
        // Fullscreen is set on the window before setContentView inflates the player layout.
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window window = getWindow();
        window.setFlags(flag, flag);
        Vitamio.isInitialized(this);
        setContentView(R.layout.activity_vitamio_player);
        tvFasnet = (TextView) findViewById(R.id.tv_vedio_fasnet);
        mBackBtn = (ImageView) findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loadRateView = (TextView) findViewById(R.id.load_rate);
        downloadRateView = (TextView) findViewById(R.id.download_rate);
        playfunction();
    }

    void playfunction() {
        // 30000 ms timeout with 1000 ms ticks; onTick is empty, so only onFinish matters. The
        // timer is created even for an empty path but started only in the else branch.
        countTime = new CountTime(30000, 1000);
        ivLoading = (ImageView) findViewById(R.id.iv_video_loading);
        ivLoading.setImageResource(R.drawable.loading_video);
        animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
        animationDrawable.start();
        mVideoView = (VideoView) findViewById(R.id.surface_view);
        //设置视频拉伸方式
        mVideoView.setVideoLayout(2, 0);
        path = getIntent().getStringExtra("videoPath");
        // With no path, the toast shows and the screen backs out before any listener is attached;
        // the timer was never started, so onDestroy's cancel does nothing.
        if (EmptyUtils.isEmpty(path)) {
            ToastUtils.showLongToast("播放地址无效，暂无法观看");
            onBackPressed();
        } else {
            mVideoView.setVideoPath(path);
            countTime.start();
            mVideoView.requestFocus();
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                            // Hides the countdown dialog once the stream is prepared; onDestroy
                            // hides it again in case preparation never happened.
                            ShowCountdownDialog.hideDialog();
                    mp.setPlaybackSpeed(1.0f);
                }
            });
            mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what,
                                      int extra) {
                    Log.e(TAG, "当前播放情况：" + what);
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓冲
                            // Pauses only if already playing, so buffering before the first frame
                            // leaves the loading UI unchanged.
                            if (mVideoView.isPlaying()) {
                                mVideoView.pause();
                                ivLoading.setVisibility(View.VISIBLE);
                                // Old rate text is cleared before the labels are shown again.
                                downloadRateView.setText("");
                                loadRateView.setText("");
                                downloadRateView.setVisibility(View.VISIBLE);
                                loadRateView.setVisibility(View.VISIBLE);
                            }
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            // Buffering end always restarts playback and hides the loading UI,
                            // whether or not buffering start had paused it.
                            mVideoView.start();
                            ivLoading.setVisibility(View.GONE);
                            downloadRateView.setVisibility(View.GONE);
                            loadRateView.setVisibility(View.GONE);
                            break;
                        case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
                            // extra is shown as the rate, e.g. extra 256 gives "256kb/s  ".
                            downloadRateView.setText(extra + "kb/s" + "  ");
                            break;
                        case 704:
                            // 开始播放后取消超时计时
                            if (countTime != null) {
                                countTime.cancel();
                                // Setting countTime to null makes the later null checks here and
                                // in onDestroy skip a second cancel.
                                countTime = null;
                            }
                            break;
                    }
                    // Returns true for every info code, including ones not handled above.
                    return true;
                }
            });

            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    // Any player error, whatever what and extra hold, ends the screen after the
                    // toast.
                    ToastUtils.showLongToast("对不起，该监控暂时无法播放");
                    onBackPressed();
                    return true;
                }
            });
        }


    }


    /**
     * Null until playfunction runs, and null again once the info handler cancels it.
     */
    private CountTime countTime = null;

    /**
     * Playback timeout: if 30000 ms pass without a cancel, onFinish stops the stream and leaves
     * the screen.
     */
    public class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            // 在主线程上停止播放，界面也在这里用着这个播放器
            mVideoView.stopPlayback();
            // Playback is stopped before onBackPressed so the stream ends along with the screen.
            mVideoView.destroyDrawingCache();
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // 播放开始前离开或出错关闭时，超时计时也停掉
        if (countTime != null) {
            countTime.cancel();
        }
        // Dialog and IApplication registration are cleared before super.onDestroy.
        ShowCountdownDialog.hideDialog();
        IApplication.removeActivity(this);
        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations apply the same layout call, so a rotation only reapplies it to the new
        // window size.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoView.setVideoLayout(2, 0);
            Log.e("On Config Change", "LANDSCAPE");
        } else {
            mVideoView.setVideoLayout(2, 0);
            Log.e("On Config Change", "PORTRAIT");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 只有按下返回键才停止播放并关闭，音量等键照常处理
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            mVideoView.stopPlayback();
            mVideoView.destroyDrawingCache();
            onBackPressed();
        }
        // The event still goes to super afterward, so the matching ACTION_UP and default key
        // handling continue.
        return super.dispatchKeyEvent(event);
    }



    @Override
    protected void onResume() {
        super.onResume();
        IApplication.mActivity = this;
    }
}
