/*
 * Frees a MediaPlayer when playback ends, so the one-shot sounds that UiHelper starts release
 * their resources.
 */
package com.zallebex.framework.util;

import android.media.MediaPlayer;

final class ReleaseOnCompletionListener implements
        MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }

}
