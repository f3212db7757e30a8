package com.zallebex.ziaratnahie.data;

import android.media.MediaPlayer;

final class ClearPlayerListener implements MediaPlayer.OnCompletionListener {
	final AudioPlayer owner;

	ClearPlayerListener(AudioPlayer owner) {
		this.owner = owner;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// Clearing the field makes the next playFrom create a new player instead of reusing the
		// finished one. This listener replaces ReleaseListener, so it also frees the finished one.
		owner.player = null;
		mp.release();
	}
}
