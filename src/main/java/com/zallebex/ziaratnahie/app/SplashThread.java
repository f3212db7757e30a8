/*
 * Waits three seconds off the UI thread, then opens MainActivity if AppSettings says the app is
 * registered. Otherwise it calls setRegistered and opens MemberActivity. In both cases it then
 * finishes the splash screen.
 */
package com.zallebex.ziaratnahie.app;

import android.content.Intent;

import com.zallebex.ziaratnahie.data.AppSettings;

final class SplashThread extends Thread {
	
	final SplashActivity activity;
		
		SplashThread(SplashActivity activity) {
			this.activity = activity;
		}
	

	@Override
	public final void run() {
		try {
			// The finally block runs even after an interrupt, so navigation still happens.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			// Back during the delay has finished the splash screen already, and nothing opens.
			if (activity.isFinishing())
				return;
			AppSettings settings = AppSettings.getInstance(activity);
			// The flag is read before setRegistered, so this run still goes to MemberActivity.
			boolean registered=settings.isRegistered();
			
			if (!registered) {
				settings.setRegistered(activity);
			}
			if (registered) {
				Intent i = new Intent(activity, MainActivity.class);
				activity.startActivity(i);
			} else {
				Intent i = new Intent(activity, MemberActivity.class);
				activity.startActivity(i);
			}
			// destroy the activity
			activity.finish();
		}
	}

}
