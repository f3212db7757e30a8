/*
 * Exercises PlayerActivity, which keeps audio in playbackController's player, subtitles in
 * textRenderer and animation in animatePanel in step, with the seek bar tracking progress up to
 * the scene's 55000 maximum. Tests start drawing themselves by calling surfaceCreated. They wait
 * with Device.waitFor for progress that arrives asynchronously, and idle the main Looper so work
 * posted there runs. Pause and resume, seeking near the end, language switches, leaving, and
 * leaving before the scene exists are covered, with private fields read by reflection.
 */
package com.zallebex.ziaratnahie.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.zallebex.ziaratnahie.Device;
import com.zallebex.ziaratnahie.R;
import com.zallebex.ziaratnahie.data.AppSettings;
import com.zallebex.ziaratnahie.data.SubtitleRenderer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private ActivityController<PlayerActivity> controller;
    private PlayerActivity activity;
    private SeekBar seekBar;

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        activity = controller.get();
        seekBar = activity.findViewById(R.id.seek1);
    }

    @After
    public void tearDown() {
        // Stops the panel's rendering if it is still running and ends subtitle playback, so
        // neither keeps working after the test; animatePanel may be null, which the first check
        // allows for.
        if (activity.animatePanel != null && !activity.animatePanel.isStopped())
            activity.animatePanel.stopRendering();
        activity.textRenderer.stopPlayback();
    }

    @Test
    public void playsSceneAudioAndSubtitlesThenPausesAndResumes() throws Exception {
        assertNotNull(activity.timeline);
        assertEquals(55000, seekBar.getMax());
        assertTrue(audio().isPlaying());
        // Robolectric does not create a real surface, so the test calls surfaceCreated itself to
        // start drawing.
        activity.animatePanel.surfaceCreated(activity.animatePanel.getHolder());
        assertTrue(Device.waitFor(() -> seekBar.getProgress() > 300));

        activity.findViewById(R.id.play_pause).performClick();
        // Progress is recorded right after pausing so the later sleep can show it no longer moves.
        int paused = seekBar.getProgress();
        assertTrue(activity.animatePanel.isStopped());
        assertFalse(audio().isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_pause).getVisibility());
        // Even while stopped, drawFrame must still paint; a 480 by 400 bitmap gives it somewhere
        // to draw and the shadow canvas counts the rectangles.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888));
        activity.animatePanel.drawFrame(canvas);
        assertTrue(shadowOf(canvas).getRectPaintHistoryCount() > 0);
        Thread.sleep(200);
        assertEquals(paused, seekBar.getProgress());
        MediaPlayer pausedPlayer = audio();

        activity.findViewById(R.id.play_pause).performClick();
        // Resuming does not restart the old player: it is taken to END state and a new playing
        // player takes its place.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(pausedPlayer).getState());
        assertFalse(activity.animatePanel.isStopped());
        assertTrue(audio().isPlaying());
        // Running the queued main-thread work lets the seek to savedProgress reach the new player
        // before its position is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(audio().getCurrentPosition() >= ReflectionHelpers.<Integer>getField(activity, "savedProgress"));
        assertTrue(Device.waitFor(() -> seekBar.getProgress() > paused + 100));
    }

    @Test
    public void seekReleaseRestartsAllThreeAndTheSceneStopsAtItsEnd() throws Exception {
        activity.animatePanel.surfaceCreated(activity.animatePanel.getHolder());
        activity.onStartTrackingTouch(seekBar);
        Thread.sleep(50);
        // 54700 is 300 short of the 55000 maximum, so the end of the scene comes soon after the
        // release.
        seekBar.setProgress(54700);
        activity.onStopTrackingTouch(seekBar);

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(audio().getCurrentPosition() >= 54700);
        // The subtitle index reaching 5 and the panel stopping by itself show that subtitles and
        // animation followed the new position to the end, where progress rests at the 55000
        // maximum.
        assertTrue(Device.waitFor(() -> ReflectionHelpers.<Integer>getField(activity.textRenderer, "currentIndex") == 5));
        assertTrue(Device.waitFor(() -> activity.animatePanel.isStopped()));
        assertEquals(55000, seekBar.getProgress());
    }

    @Test
    public void languageButtonsRedrawTheLineAndKeepTheChoice() throws Exception {
        // Reads the text renderer's own canvas so its drawn-text history can be inspected; waiting
        // for two entries ensures drawing has begun before a language button is pressed.
        Canvas canvas = ReflectionHelpers.getField(activity.textRenderer, "canvas");
        assertTrue(Device.waitFor(() -> shadowOf(canvas).getTextHistoryCount() == 2));
        Object line = ReflectionHelpers.<java.util.Vector<?>>getField(activity.textRenderer, "entries").get(0);

        activity.findViewById(R.id.lang_arabic).performClick();
        // The last drawn text must be entry 0's Arabic text with harakat removed, showing the
        // current line is redrawn at once in the new language.
        assertEquals(SubtitleRenderer.stripHarakat(ReflectionHelpers.getField(line, "arabicText")), lastText(canvas));
        assertEquals(R.drawable.lang_arabic_hi, background(R.id.lang_arabic));
        assertFalse(AppSettings.getInstance(activity).isFarsiLanguage());

        activity.findViewById(R.id.lang_farsi).performClick();
        assertEquals(SubtitleRenderer.stripHarakat(ReflectionHelpers.getField(line, "farsiText")), lastText(canvas));
        assertEquals(R.drawable.lang_farsi_hi, background(R.id.lang_farsi));
        // The default here is false, so only a stored true passes.
        assertTrue(activity.getSharedPreferences("prefs", 0).getBoolean("lang_farsi", false));
    }

    @Test
    public void leavingStopsAudioAndRendering() throws Exception {
        activity.animatePanel.surfaceCreated(activity.animatePanel.getHolder());
        assertTrue(Device.waitFor(() -> seekBar.getProgress() > 0));

        activity.onBackPressed();
        // The back press alone already clears the pause image's background, before any lifecycle
        // call.
        assertNull(activity.findViewById(R.id.img_pause).getBackground());
        controller.pause().stop().destroy();

        assertNull(audio());
        assertTrue(activity.animatePanel.isStopped());
    }

    @Test
    public void leavingBeforeTheSceneIsBuilt() {
        // Pausing straight after resume must not fail, and the timeline stays null.
        PlayerActivity early = Robolectric.buildActivity(PlayerActivity.class).create().start().resume().pause().get();
        assertNull(early.timeline);
    }

    /**
     * Returns the most recent text drawn, at the index one below the history count.
     */
    private static String lastText(Canvas canvas) {
        return shadowOf(canvas).getDrawnTextEvent(shadowOf(canvas).getTextHistoryCount() - 1).text;
    }

    private int background(int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Reads playbackController's private "player" field, which is null once the activity has been
     * left.
     */
    private MediaPlayer audio() {
        return ReflectionHelpers.getField(activity.playbackController, "player");
    }
}
