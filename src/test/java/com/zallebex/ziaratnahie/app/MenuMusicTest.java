/*
 * Checks MainActivity's menu music. After setup the private musicPlayer plays the new_menu raw
 * resource. A press of the audio button clears the player, shows the off icon and stores
 * "audio_on" as false, and a second press creates a new playing player with the on icon. Pausing
 * the activity clears the player again. The field is read through reflection at each step because
 * the test looks for it to be nulled and then filled with a new object.
 */
package com.zallebex.ziaratnahie.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;

import com.zallebex.ziaratnahie.Device;
import com.zallebex.ziaratnahie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuMusicTest {

    @Test
    public void musicPlaysWhileShownAndTheToggleFlipsIt() throws Exception {
        Device.prepare();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MediaPlayer music = ReflectionHelpers.getField(activity, "musicPlayer");
        assertTrue(music.isPlaying());
        assertEquals(R.raw.new_menu, shadowOf(music).getSourceResId());

        activity.findViewById(R.id.audio_on_off_btn).performClick();
        assertNull(ReflectionHelpers.getField(activity, "musicPlayer"));
        assertEquals(R.drawable.audio_off, icon(activity));
        // The default passed here is true, so the check only passes if false was actually written.
        assertFalse(activity.getSharedPreferences("prefs", Activity.MODE_PRIVATE).getBoolean("audio_on", true));

        activity.findViewById(R.id.audio_on_off_btn).performClick();
        assertTrue(ReflectionHelpers.<MediaPlayer>getField(activity, "musicPlayer").isPlaying());
        assertEquals(R.drawable.audio_on, icon(activity));

        // Pausing alone is enough to null the field; the activity is neither stopped nor destroyed
        // here.
        controller.pause();
        assertNull(ReflectionHelpers.getField(activity, "musicPlayer"));
    }

    /**
     * Reports which drawable resource the button's background was created from, letting the test
     * tell audio_on from audio_off.
     */
    private static int icon(MainActivity activity) {
        return shadowOf(activity.findViewById(R.id.audio_on_off_btn).getBackground()).getCreatedFromResId();
    }
}
