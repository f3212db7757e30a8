/*
 * Plays an audio track in step with an animated scene and a subtitle area, all tied to one
 * position shown on a seek bar. onCreate builds the text canvas, the SubtitleRenderer and the
 * AudioPlayer, then registers PlayerLayoutListener. That listener creates the timeline and
 * animation panel once the layout is measured and starts audio and text at 0. The timeline reports
 * its length through setDuration and its position through onTimeChanged. restartPlayback and
 * pausePlayback move audio, animation and text together; they are driven by the play/pause button,
 * releasing the seek bar and onPause. savedProgress carries the position from a pause to the next
 * restart.
 */
package com.zallebex.ziaratnahie.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zallebex.framework.animate.surface.AnimateTimeline;
import com.zallebex.framework.animate.surface.MobinAnimatePanel;
import com.zallebex.framework.animate.surface.TimelineListener;
import com.zallebex.framework.util.UiHelper;
import com.zallebex.ziaratnahie.R;
import com.zallebex.ziaratnahie.data.AppSettings;
import com.zallebex.ziaratnahie.data.AudioPlayer;
import com.zallebex.ziaratnahie.data.SubtitleRenderer;

public class PlayerActivity extends Activity implements SeekBar.OnSeekBarChangeListener, TimelineListener {
	

	
	/**
	 * Package-private so PlayerLayoutListener can start playback and assign timeline and
	 * animatePanel.
	 */
	AudioPlayer playbackController;
	SubtitleRenderer textRenderer;
	AnimateTimeline timeline;
	
	private SeekBar seekBar;
	/**
	 * The seek bar position stored at the last pause; togglePlayPause restarts from it.
	 */
	private int savedProgress;
	/**
	 * False while the user drags the thumb, so timeline updates do not move it under the finger.
	 */
	private boolean seekTracking = true;

	MobinAnimatePanel animatePanel;

	/**
	 * Exactly one of the two language buttons gets its _hi drawable, following the stored setting.
	 */
	private void updateLanguageButtons() {
		if (AppSettings.getInstance(this).isFarsiLanguage()) {
			findViewById(R.id.lang_farsi).setBackgroundResource(
					R.drawable.lang_farsi_hi);
			findViewById(R.id.lang_arabic).setBackgroundResource(
					R.drawable.lang_arabic);
		} else {
			findViewById(R.id.lang_farsi).setBackgroundResource(
					R.drawable.lang_farsi);
			findViewById(R.id.lang_arabic).setBackgroundResource(
					R.drawable.lang_arabic_hi);
		}
	}


	@Override
	public void onBackPressed() {
		ImageView buttonPause = (ImageView) findViewById(R.id.img_pause);
		buttonPause.setBackgroundDrawable(null);

		super.onBackPressed();

	}
	

	/**
	 * Audio, animation and text are all moved to progress, in timeline units as fed to the seek
	 * bar. The panel stops around setOffset, and the text renderer stops before it starts again at
	 * the same value.
	 */
	private void restartPlayback(int progress) {
		ImageView playPauseButton = (ImageView) findViewById(R.id.play_pause);
		playPauseButton.setBackgroundResource(R.drawable.player_control_pause);

		findViewById(R.id.img_pause).setVisibility(View.INVISIBLE);
		animatePanel.stopRendering();
			
		timeline.setOffset(progress);
		
		animatePanel.startRendering();
		playbackController.playFrom(progress);
	
		textRenderer.stopPlayback();
		textRenderer.startPlayback(progress);
	}

	private void pausePlayback(ImageView playPauseButton) {
		// onTimeChanged writes timeline time into the progress, so this is the last reported
		// position unless a drag was in progress.
		savedProgress = seekBar.getProgress();
		playPauseButton.setBackgroundResource(R.drawable.player_control_play);
		findViewById(R.id.img_pause).setVisibility(View.VISIBLE);

		animatePanel.stopRendering();
		playbackController.pause();

		textRenderer.stopPlayback();
	}


	@Override
	public final void setDuration(long timelineDuration) {
		// The long is cast to int; a duration above 2^31-1 would wrap to a negative max.
		seekBar.setMax((int) timelineDuration);
	}
	
	@Override
	public final void onTimeChanged(long time) {
		if (seekTracking)
			seekBar.setProgress((int) time);
	}
	

	public void dummyClick(View v) {

	}
	

	/**
	 * when the screen is repainted the first time we get dimensions
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The whole setup runs only while no AudioPlayer exists for this instance.
		if (playbackController == null) {
			overridePendingTransition(R.anim.page_in, R.anim.page_out);
			setContentView(R.layout.activity_player);

			seekBar = (SeekBar) findViewById(R.id.seek1);
			seekBar.setOnSeekBarChangeListener(this);

			UiHelper.scaleLayout(this, R.id.arabic_text_holder);
			UiHelper.scaleLayout(this, R.id.sound_manager_iv);
			UiHelper.scaleLayout(this, R.id.lang_arabic);
			UiHelper.scaleLayout(this, R.id.lang_farsi);

			updateLanguageButtons();

			ImageView textArea = (ImageView) findViewById(R.id.sound_manager_iv);
			ViewGroup.LayoutParams lp = textArea.getLayoutParams();
			// lp.width and lp.height must already be positive pixel sizes after scaleLayout; the
			// MATCH_PARENT or WRAP_CONTENT constants are negative, and createBitmap rejects them.
			Bitmap textAreaBitmap = Bitmap.createBitmap(lp.width, lp.height,
					Bitmap.Config.ARGB_8888);
			
			Drawable textAreaDrawable = new BitmapDrawable(this.getResources(),
					textAreaBitmap);
			Canvas textCanvas = new Canvas(textAreaBitmap);

			Paint painter = new Paint();
			textArea.setBackgroundDrawable(textAreaDrawable);

			// The renderer draws on textCanvas, whose bitmap is the text area's background
			// drawable.
			textRenderer = new SubtitleRenderer(this, textCanvas, painter,
					textArea);



			RelativeLayout parentView = (RelativeLayout) findViewById(R.id.surface1);			
			
			// Measured sizes are not known yet in onCreate, so the scene is built by the listener
			// at the first pre-draw.
			parentView.getViewTreeObserver().addOnPreDrawListener(new PlayerLayoutListener(this, parentView));
	
			// The listener calls playFrom on this object at pre-draw, which runs after onCreate
			// has assigned it.
			playbackController = new AudioPlayer(this);
	
		}

	}

	@Override
	protected void onDestroy() {
		if (playbackController != null)
			playbackController.stop();
		// timeline and animatePanel exist only after the first pre-draw, hence the null checks.
		if (animatePanel != null)
			animatePanel.stopRendering();
		if (timeline != null)
			timeline.resetObjects();
		super.onDestroy();	
	}

	@Override
	protected void onPause() {
		super.onPause();
		ImageView playPauseButton = (ImageView) findViewById(R.id.play_pause);
		// Pausing also stores the position. Playback resumes only through togglePlayPause. Before
		// the first pre-draw nothing plays yet, and the scene is built and started on return.
		if (timeline != null)
			pausePlayback(playPauseButton);
	}
	

	

	/** called by seekbar **/

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Seeking does nothing before the scene exists.
		if (timeline != null)
			seekTracking = false;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (timeline != null) {
			seekTracking = true;
			// Releasing the thumb turns updates back on and restarts everything from the chosen
			// position.
			restartPlayback(seekBar.getProgress());
		}
	}

	public void setArabicContent(View v) {
		textRenderer.setArabicContent();
		// The choice is saved, so updateLanguageButtons and later screens read the new language.
		AppSettings.getInstance(this).setFarsiLanguage(false, this);
		updateLanguageButtons();
	}

	public void setFarsiContent(View v) {
		textRenderer.setFarsiContent();
		AppSettings.getInstance(this).setFarsiLanguage(true, this);
		updateLanguageButtons();

	}

	public void togglePlayPause(View v) {
		if (timeline != null) {
			ImageView playPause = (ImageView) findViewById(R.id.play_pause);
			// The panel's stopped state decides the action: stopped resumes from savedProgress,
			// running pauses.
			if (animatePanel.isStopped()) {
				// restart playing
				restartPlayback(savedProgress);
			} else {
				pausePlayback(playPause);
			}

		}
	}

}
