/*
 * Releases the MediaPlayer handed to it when that player reports playback completion.
 */
package com.zallebex.ziaratnahie.data;

import android.media.MediaPlayer;

final class ReleaseListener implements MediaPlayer.OnCompletionListener {
	final AudioPlayer owner;

	ReleaseListener(AudioPlayer owner) {
		this.owner = owner;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
