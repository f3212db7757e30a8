/*
 * Process-wide settings cache backed by the private "prefs" SharedPreferences file. The single
 * instance loads every value once, on the first getInstance call. Each setter updates its field
 * and then writes all five values back with a synchronous commit. Later getInstance calls ignore
 * their activity argument.
 */
package com.zallebex.ziaratnahie.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class AppSettings
{
	/**
	 * 28 is the default here and also when the stored key is absent.
	 */
	private int fontSize = 28;
	private boolean audioOn;
	private boolean registered;
	private boolean showWelcome;
	private boolean farsiLanguage;

	private static AppSettings instance = null;

	public static AppSettings getInstance(Activity activity)
	{
		if (instance == null)
		{
			instance = new AppSettings(activity);
		}
		return instance;
	}

	private AppSettings(Activity activity)
	{
		SharedPreferences prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		// If prefs were null, fontSize stays 28 and the flags stay false, unlike the true defaults
		// used for missing keys.
		if (prefs != null)
		{
			fontSize = prefs.getInt("fontSize", 28);
			audioOn = prefs.getBoolean("audio_on", true);
			registered = prefs.getBoolean("is_reg", false);
			showWelcome = prefs.getBoolean("show_welcome", true);
			farsiLanguage = prefs.getBoolean("lang_farsi", true);
		}
	}

	private void save(Activity activity)
	{
		SharedPreferences.Editor editor = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
		editor.putInt("fontSize", fontSize);
		editor.putBoolean("audio_on", audioOn);
		editor.putBoolean("is_reg", registered);
		editor.putBoolean("show_welcome", showWelcome);
		editor.putBoolean("lang_farsi", farsiLanguage);
		// commit writes on the calling thread and returns a success flag, which is ignored here.
		editor.commit();
	}

	public final int getFontSize()
	{
		return fontSize;
	}

	public final void setFontSize(int fontSize, Activity activity)
	{
		this.fontSize = fontSize;
		save(activity);
	}

	public final void setAudioOn(boolean audioOn, Activity activity)
	{
		this.audioOn = audioOn;
		save(activity);
	}

	/**
	 * Registration can only be switched on through this class, never cleared.
	 */
	public final void setRegistered(Activity activity)
	{
		registered = true;
		save(activity);
	}

	public final void setFarsiLanguage(boolean farsiLanguage, Activity activity)
	{
		this.farsiLanguage = farsiLanguage;
		save(activity);
	}

	public final boolean isAudioOn()
	{
		return audioOn;
	}

	/**
	 * Like registration, the welcome flag only ever moves one way here, from shown to dismissed.
	 */
	public final void dismissWelcome(Activity activity)
	{
		showWelcome = false;
		save(activity);
	}

	public final boolean isRegistered()
	{
		return registered;
	}

	public final boolean isShowWelcome()
	{
		return showWelcome;
	}

	public final boolean isFarsiLanguage()
	{
		return farsiLanguage;
	}
}
