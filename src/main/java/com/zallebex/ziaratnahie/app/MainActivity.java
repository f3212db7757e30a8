/*
 * Runs the menu screen. It composes a screen-sized background bitmap from three drawables, scales
 * the buttons, and shows a welcome overlay when AppSettings reports it should. It plays menu music
 * while audio is on. Each menu handler plays a click sound and opens PlayerActivity, or
 * ContentActivity with a "type" extra of 0, 1, 2 or 100. One MediaPlayer field is created lazily
 * in startBackgroundMusic and released in stopBackgroundMusic, and onResume and onPause pair those
 * calls. toggleAudio flips the stored setting, then updates the icon and starts or stops the music
 * to match.
 */
package com.zallebex.ziaratnahie.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallebex.framework.util.UiHelper;
import com.zallebex.ziaratnahie.R;
import com.zallebex.ziaratnahie.data.AppSettings;

public class MainActivity extends Activity {
	/**
	 * Null whenever no player is held: set in startBackgroundMusic and cleared in
	 * stopBackgroundMusic.
	 */
	private MediaPlayer musicPlayer;

	/**
	 * The icon follows the stored setting, not whether a player is currently running.
	 */
	private void updateAudioIcon() {
		ImageView btnSound = (ImageView) findViewById(R.id.audio_on_off_btn);
		if (AppSettings.getInstance(this).isAudioOn()) {
			btnSound.setBackgroundResource(R.drawable.audio_on);
		} else {
			btnSound.setBackgroundResource(R.drawable.audio_off);
		}
	}

	private void startBackgroundMusic() {
		if (AppSettings.getInstance(this).isAudioOn()) {
			// An existing player is reused, so repeated calls never create a second instance.
			if (musicPlayer == null) {
				musicPlayer = MediaPlayer.create(this, R.raw.new_menu);
			}
			// create returns null when no player can be made; then the menu stays silent.
			if (musicPlayer != null)
				musicPlayer.start();
		}
	}

	private void stopBackgroundMusic() {
		if (musicPlayer != null) {
			// A released MediaPlayer cannot be started again, so the field is nulled and the next
			// start creates a new player.
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
			System.gc();
		}
		
		
	}


	public void showZiaratAudio(View v) {
		UiHelper.playSoundIfAudible(MainActivity.this);
		Intent intent = new Intent(this, PlayerActivity.class);
		startActivity(intent);

	}

	public void showZiaratContent(View v) {
		Intent intent = new Intent(this, ContentActivity.class);
		UiHelper.playSoundIfAudible(MainActivity.this);
		// Type 1 selects the ContentActivity case that shows one heading over asset 27.
		intent.putExtra("type", 1);
		startActivity(intent);

	}

	public void showIntro(View v) {

		UiHelper.playSoundIfAudible(MainActivity.this);
		Intent intent = new Intent(this, ContentActivity.class);
		intent.putExtra("type", 0);
		startActivity(intent);

	}
	
	public void showAbout(View v) {

		UiHelper.playSoundIfAudible(MainActivity.this);
		Intent intent = new Intent(this, ContentActivity.class);
		intent.putExtra("type", 100);
		startActivity(intent);

	}

	public void showZiaratAshab(View v) {

		UiHelper.playSoundIfAudible(MainActivity.this);
		Intent intent = new Intent(this, ContentActivity.class);
		intent.putExtra("type", 2);
		startActivity(intent);

	}

	public void dummyClick(View v) {

	}

	/**
	 * The View argument is unused, which is why onBackPressed can pass null.
	 */
	public void hideIntroMessage(View v) {
		UiHelper.playSoundIfAudible(MainActivity.this);
		findViewById(R.id.lock_index).setVisibility(View.GONE);
		findViewById(R.id.main_welcome_id).setVisibility(View.GONE);

	}

	public void toggleAudio(View v) {
		UiHelper.playSoundIfAudible(MainActivity.this);
		AppSettings s = AppSettings.getInstance(this);

		// The flipped value is saved before updateAudioIcon runs, because that method reads the
		// stored setting.
		boolean active = !s.isAudioOn();
		s.setAudioOn(active, this);

		updateAudioIcon();

		if (active)
			startBackgroundMusic();
		else
			stopBackgroundMusic();

	}

	public void onBackPressed() {
		// While the welcome overlay is visible, Back only hides it, and a second Back leaves the
		// screen.
		if (findViewById(R.id.lock_index).getVisibility() == View.VISIBLE) {
			hideIntroMessage(null);
		} else {
			super.onBackPressed();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(R.anim.page_in, R.anim.page_out);
		setContentView(R.layout.activity_main);
		
		// These are display sizes in pixels; the composed bitmap matches them exactly.
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		
		
		// RGB_565 has no alpha and uses 2 bytes per pixel, so a 1080x1920 screen takes 1080*1920*2
		// = 4,147,200 bytes.
		Bitmap resultBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(resultBitmap);
		
		Paint painter = new Paint();
		
		Bitmap back = BitmapFactory.decodeResource(getResources(), R.drawable.main_back);
		// The full source image is stretched over the whole bitmap, whatever its aspect ratio.
		Rect	src = new Rect(0,0,back.getWidth(), back.getHeight());
		Rect	iconDest = new Rect(0, 0, screenWidth, screenHeight);	
		
		canvas.drawBitmap(back,src,iconDest,painter);	
		
		Bitmap title = BitmapFactory.decodeResource(getResources(), R.drawable.main_title);
		src = new Rect(0,0,title.getWidth(), title.getHeight());
		// The title fills a top-left box of 343 by 122 base units, converted through
		// UiHelper.scaleWidth and scaleHeight.
		iconDest = new Rect(0, 0, UiHelper.scaleWidth(this, 343),UiHelper.scaleHeight(this, 122) );
		
		canvas.drawBitmap(title,src,iconDest,painter);	
		
		
		View view = findViewById(R.id.main_back);
	    Drawable drawable = new BitmapDrawable(resultBitmap);
	    view.setBackgroundDrawable(drawable);
		
	   
	 // draw the bottom-left image
	    Bitmap mobin = BitmapFactory.decodeResource(getResources(), R.drawable.main_mobin);
	    
	    int paddingBottom = UiHelper.scaleHeight(this, 10);
	    int paddingLeft = UiHelper.scaleWidth(this, 10);
	    
	    // y is chosen so the image ends paddingBottom above the screen bottom. With unscaled
	    // values and a height of 1920, y = 1920 - 10 - 62 = 1848 and the bottom edge is 1910.
	    int y = screenHeight - paddingBottom-UiHelper.scaleHeight(this, 62);
	    int x = paddingLeft;
	    
		src = new Rect(0,0,mobin.getWidth(), mobin.getHeight());
		iconDest = new Rect(x, y, x+UiHelper.scaleWidth(this, 270),y+UiHelper.scaleHeight(this, 62));
		
		canvas.drawBitmap(mobin,src,iconDest,painter);	
		
		// The bitmap is wrapped again after the corner image is drawn, so the background set here
		// holds all three layers.
		view = findViewById(R.id.main_back);
	    drawable = new BitmapDrawable(resultBitmap);
	    view.setBackgroundDrawable(drawable);
		
		
		// The pixels now live in resultBitmap, so the three source bitmaps are freed; only
		// resultBitmap is used after this.
		back.recycle();
		title.recycle();
		mobin.recycle();
		
		UiHelper.scaleLayout(this, R.id.btn_holder1);
		UiHelper.scaleLayout(this, R.id.btn_holder2);
		UiHelper.scaleLayout(this, R.id.btn_holder3);
		UiHelper.scaleLayout(this, R.id.btn_holder4);
		UiHelper.scaleLayout(this, R.id.btn_holder5);

		UiHelper.scaleLayout(this, R.id.btn_title1);
		UiHelper.scaleLayout(this, R.id.btn_title2);
		UiHelper.scaleLayout(this, R.id.btn_title3);
		UiHelper.scaleLayout(this, R.id.btn_title4);
		UiHelper.scaleLayout(this, R.id.btn_title5);
		
		UiHelper.scaleLayout(this, R.id.audio_on_off_btn);
		
		// The icon is set from the stored setting before onResume decides whether music starts.
		updateAudioIcon();

		if (AppSettings.getInstance(this).isShowWelcome()) {
			// lock_index becomes visible here, and onBackPressed later checks exactly this view.
			findViewById(R.id.lock_index).setVisibility(View.VISIBLE);
			findViewById(R.id.main_welcome_id).setVisibility(View.VISIBLE);
			TextView txt = (TextView) findViewById(R.id.main_welcome_txt);

			// The message is three lines: a long sentence, then two short lines.
			String welcome = "";
			welcome += "\u0628\u06cc\u0627\u06cc\u06cc\u062f \u0628\u0627 \u0645\u0646\u0627\u062c\u0627\u062a \u0648 \u0632\u06cc\u0627\u0631\u062a \u0627\u0645\u0627\u0645 \u0632\u0645\u0627\u0646 \u0639\u062c\u0644 \u0627\u0644\u0644\u0647 \u0641\u0631\u062c\u0647 \u0627\u0644\u0634\u0631\u06cc\u0641 \u0646\u0648\u0627 \u0628\u06af\u06cc\u0631\u06cc\u0645 \u0648 \u062d\u062f\u0627\u0642\u0644 \u06cc\u06a9\u0628\u0627\u0631 \u0647\u0645 \u06a9\u0647 \u0634\u062f\u0647 \u0628\u062f\u0627\u0646\u06cc\u0645 \u0627\u06cc\u0634\u0627\u0646 \u062f\u0631 \u0633\u0648\u06af \u0648 \u063a\u0631\u0628\u062a \u062c\u062f \u063a\u0631\u06cc\u0628\u0634\u0627\u0646 \u0686\u0647 \u0641\u0631\u0645\u0648\u062f\u0647 \u0627\u0646\u062f ...";
			welcome += "\n";
			welcome += "\u0627\u0644\u062a\u0645\u0627\u0633 \u062f\u0639\u0627" + "\n";
			welcome += "\u0645\u0624\u0633\u0633\u0647 \u0641\u0631\u0647\u0646\u06af\u06cc \u0646\u0645\u0648\u0646\u0647 \u0627\u0641\u0632\u0627\u0631";

			txt.setText(welcome);
			// AppSettings.dismissWelcome is called in the same pass that shows the text.
			AppSettings.getInstance(this).dismissWelcome(this);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing releases the player. onResume creates a new one if audio is on.
		stopBackgroundMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause released the player, so coming back creates a new one if audio is still on.
		startBackgroundMusic();

	}

}
