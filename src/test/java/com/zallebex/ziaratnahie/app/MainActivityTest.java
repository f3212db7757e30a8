/*
 * Starts MainActivity with a listener that captures every MediaPlayer created, then checks the
 * five menu entries and the first-run welcome overlay. It also checks which screen and type each
 * entry opens, when the click sound plays, and how back first closes the welcome and then
 * finishes.
 */
package com.zallebex.ziaratnahie.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.zallebex.framework.RawIds;
import com.zallebex.ziaratnahie.Device;
import com.zallebex.ziaratnahie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Filled by the create listener, which must be set before the activity is built so the
     * activity's own players are caught.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void menuShowsWelcomeAndOpensEachScreenWithClickSound() {
        assertTrue(activity.findViewById(R.id.main_back).getBackground() instanceof BitmapDrawable);
        int[] holders = {R.id.btn_holder1, R.id.btn_holder2, R.id.btn_holder3, R.id.btn_holder4, R.id.btn_holder5};
        int[] titles = {R.id.btn_title1, R.id.btn_title2, R.id.btn_title3, R.id.btn_title4, R.id.btn_title5};
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, activity.findViewById(holders[i]).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(titles[i]).getVisibility());
        }
        // On a first start the lock layer and the welcome box are shown, and the welcome has text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lock_index).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_welcome_id).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.main_welcome_txt)).getText().length() > 0);

        // Tapping the ok text hides both overlays.
        Device.click(activity, R.string.ok);
        assertEquals(View.GONE, activity.findViewById(R.id.lock_index).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_welcome_id).getVisibility());

        // Entry 0 opens PlayerActivity without a type, so the default -1 is read. The others open
        // ContentActivity with types 1, 0, 2 and 100.
        int[] types = {-1, 1, 0, 2, 100};
        for (int i = 0; i < 5; i++) {
            activity.findViewById(holders[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            Class<?> screen = i == 0 ? PlayerActivity.class : ContentActivity.class;
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getIntExtra("type", -1));
        }
        // Six sounds in all: the ok tap plus the five menu taps.
        assertEquals(6, clickSounds());
    }

    @Test
    public void backHidesWelcomeFirstAndItIsShownOnlyOnce() {
        // The first back press only hides the welcome overlay and keeps the activity open.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.lock_index).getVisibility());
        assertFalse(activity.isFinishing());

        // The second back press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // The welcome was dismissed and the settings cache was not reset, so a new instance never
        // shows it again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.lock_index).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.main_welcome_id).getVisibility());
    }

    @Test
    public void noClickSoundOnSilentOrVibrateRinger() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // In silent or vibrate ringer mode a tap opens its screen with no click sound.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        activity.findViewById(R.id.btn_holder2).performClick();
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        activity.findViewById(R.id.btn_holder3).performClick();

        assertEquals(0, clickSounds());
    }

    /**
     * Counts players on the click resource that are in the STARTED state; a player that has
     * already been stopped is not counted.
     */
    private int clickSounds() {
        int count = 0;
        for (ShadowMediaPlayer player : players)
            if (player.getSourceResId() == RawIds.rawId && player.getState() == ShadowMediaPlayer.State.STARTED)
                count++;
        return count;
    }
}
