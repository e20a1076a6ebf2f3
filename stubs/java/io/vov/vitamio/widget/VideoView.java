/*
 * Stand-in for the Vitamio player library (io.vov.vitamio.widget.VideoView): Android's VideoView
 * with Vitamio's listener types and its picture layout.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {
    /** 2 stretches the picture over the whole view; other layouts keep Android's fit. */
    private static final int LAYOUT_STRETCH = 2;
    /** What the app takes as "playback started" (Android reports it as MEDIA_INFO_VIDEO_RENDERING_START). */
    private static final int INFO_PLAYING = 704;
    private int mLayout;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * aspectRatio is ignored, and only the stretch layout changes the measure; Vitamio's VideoView
     * also applies the ratio and its other layouts, such as zoom and the video's original size.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
        mLayout = layout;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mLayout == LAYOUT_STRETCH) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                l.onPrepared(new MediaPlayer(mp));
            }
        });
    }

    public void setOnInfoListener(final MediaPlayer.OnInfoListener l) {
        super.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                boolean playing = what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;
                return l.onInfo(new MediaPlayer(mp), playing ? INFO_PLAYING : what, extra);
            }
        });
    }

    public void setOnErrorListener(final MediaPlayer.OnErrorListener l) {
        super.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                return l.onError(new MediaPlayer(mp), what, extra);
            }
        });
    }
}
