package com.zallebex.ziaratnahie.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.zallebex.ziaratnahie.R;

/**
 * Shows the splash image while SplashThread waits, then opens the next screen and finishes this
 * one.
 */
public class SplashActivity extends Activity {
	private Bitmap splash = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.splashscreen);

		splash = BitmapFactory.decodeResource(this.getResources(), R.drawable.splash);
		
		((ImageView) findViewById(R.id.splash)).setBackgroundDrawable(new BitmapDrawable(splash));
		
		
		Thread splashThread = new SplashThread(this);
		splashThread.start();
	}
	
	/**
	 * The splash bitmap is freed when the screen is gone, as the image shows it until then. It is
	 * nulled so it is not recycled twice.
	 */
	protected void onDestroy(){
		if(splash!=null){
			splash.recycle();
			splash = null;
		}
		super.onDestroy();
	}

}
