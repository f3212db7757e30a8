/*
 * Plays one bundled raw audio track through MediaPlayer and seeks it to a position in
 * milliseconds. playFrom builds a player on demand, and stop releases it and clears the field. The
 * constructor raises the music stream volume. The completion listener also clears the field, so a
 * later playFrom makes a fresh player. A paused player is not resumed: the next playFrom replaces
 * it and seeks. Exceptions are printed and swallowed.
 */
package com.zallebex.ziaratnahie.data;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.zallebex.ziaratnahie.R;

public final class AudioPlayer {

	private Activity activity;
	MediaPlayer player;

	public AudioPlayer(Activity activity) {
		this.activity = activity;

		AudioManager mgr = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		// Any volume below 10 is raised to exactly 10; flags 0 shows no volume UI.
		if (mgr.getStreamVolume(AudioManager.STREAM_MUSIC) < 10)
			mgr.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
	}

	private void startPlayer() {
		player = MediaPlayer.create(activity, R.raw.nahieh_mahdi_sedqi);
		player.setOnCompletionListener(new ReleaseListener(this));
		player.setOnCompletionListener(new ClearPlayerListener(this));
		player.start();
	}

	public final void pause() {
		try {
			if (player != null)
				player.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void playFrom(int currTime) {
		try {
			if (player != null) {
				if (player.isPlaying()) {
					player.seekTo(currTime);
					return;
				}

				// A paused player is let go before the new one is made.
				player.release();
				startPlayer();
				player.seekTo(currTime);
				return;
			}

			startPlayer();
			player.seekTo(currTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void stop() {

		try {
			if (player != null) {
				player.stop();
				player.release();
				// With the field null, the next playFrom takes the create path at its end.
				player = null;
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
