/*
 * Checks where SplashActivity leads. On first launch it shows a bitmap splash, then opens
 * MemberActivity, finishes and stores "is_reg" as true. Once "is_reg" is already true it opens
 * MainActivity instead. A pause and resume before the delay ends must leave the splash bitmap
 * unrecycled. Device.nextStartedActivity supplies the intent the splash started.
 */
package com.zallebex.ziaratnahie.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zallebex.ziaratnahie.Device;
import com.zallebex.ziaratnahie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        Device.prepare();
    }

    @Test
    public void firstLaunchOpensMembershipScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.splash);
        assertTrue(image.getBackground() instanceof BitmapDrawable);

        Intent next = Device.nextStartedActivity(splash);

        assertEquals(MemberActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The flag is read back from the same "prefs" file, so a later launch takes the main-menu
        // route tested below.
        assertTrue(prefs().getBoolean("is_reg", false));
    }

    @Test
    public void returningBeforeTheDelayEndsStillShowsTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().resume().get();
        ImageView image = splash.findViewById(R.id.splash);
        assertFalse(((BitmapDrawable) image.getBackground()).getBitmap().isRecycled());
        // Its splash thread then opens nothing, and so leaves the settings of the next test alone.
        splash.finish();
    }

    @Test
    public void laterLaunchOpensMainMenu() throws Exception {
        // commit() writes synchronously, so the flag is in place before the activity is built and
        // reads it.
        prefs().edit().putBoolean("is_reg", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = Device.nextStartedActivity(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Opens the application's "prefs" file, the same name the activities use, without needing an
     * activity.
     */
    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Activity.MODE_PRIVATE);
    }
}
