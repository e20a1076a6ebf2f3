/*
 * Stand-in for the Vitamio player library (io.vov.vitamio): the player handed to the listeners,
 * over Android's android.media.MediaPlayer.
 */
package io.vov.vitamio;

import android.os.Build;

public class MediaPlayer {
    public static final int MEDIA_INFO_BUFFERING_START = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
    public static final int MEDIA_INFO_BUFFERING_END = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END;
    /** Android's bandwidth report (703); extra is the rate in kb/s. */
    public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 703;

    private final android.media.MediaPlayer mPlayer;

    public MediaPlayer(android.media.MediaPlayer player) {
        mPlayer = player;
    }

    public void setPlaybackSpeed(float speed) {
        if (mPlayer != null && Build.VERSION.SDK_INT >= 23) {
            mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }
}
