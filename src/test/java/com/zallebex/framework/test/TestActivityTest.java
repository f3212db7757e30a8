/*
 * Runs the demo activity through its lifecycle and checks that the timeline exists only after
 * resume and that the panel sits in the layout. It also checks that a started surface moves the
 * seek bar, that a seek resumes from the chosen time, and that destroying the surface stops the
 * panel.
 */
package com.zallebex.framework.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zallebex.framework.ViewIds;
import com.zallebex.framework.animate.surface.objects.ImageObject;
import com.zallebex.ziaratnahie.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void demoSceneRunsOnItsPanelAndTheBarSeeks() throws Exception {
        // Only onCreate has run, so the timeline does not exist yet.
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).create();
        TestActivity activity = controller.get();
        SeekBar seekBar = activity.findViewById(ViewIds.codeTextView);
        RelativeLayout layout = activity.findViewById(ViewIds.contentTextView);
        // Ending a seek before the timeline exists must leave it null and not throw.
        activity.onStopTrackingTouch(seekBar);
        assertNull(activity.timeline);

        controller.start().resume().visible();
        assertNotNull(activity.timeline);
        assertEquals(activity.panel, layout.getChildAt(0));
        // The bar's maximum is the scene duration in milliseconds.
        assertEquals(10000, seekBar.getMax());
        // Calling surfaceCreated directly starts drawing. Progress passing 100 shows frames
        // advancing the bar from another thread.
        activity.panel.surfaceCreated(activity.panel.getHolder());
        assertTrue(Device.waitFor(() -> seekBar.getProgress() > 100));

        // A full touch cycle moves playback to 3000 ms. Progress passing 3000 shows playback goes
        // on from there and does not restart.
        activity.onStartTrackingTouch(seekBar);
        seekBar.setProgress(3000);
        activity.onStopTrackingTouch(seekBar);
        assertTrue(Device.waitFor(() -> seekBar.getProgress() > 3000));
        // The fourth scene object is the image; by now its bitmap has been loaded.
        ImageObject image = (ImageObject) ReflectionHelpers.<Vector<?>>getField(activity.timeline, "objects").get(3);
        assertNotNull(image.bitmap);
        activity.panel.surfaceDestroyed(activity.panel.getHolder());
        assertTrue(activity.panel.isStopped());
    }
}
