/*
 * Stand-in for the Vitamio player library (io.vov.vitamio), which ships native decoders and is
 * not served here: playback goes through Android's own MediaPlayer, so there is nothing to unpack.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    /** Android's decoders need no set-up: always ready. */
    public static boolean isInitialized(Context context) {
        return true;
    }
}
