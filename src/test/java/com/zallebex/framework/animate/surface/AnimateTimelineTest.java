/*
 * Builds a timeline on a plain Robolectric activity with a listener that records every callback.
 * It then checks three things: the scene loaded at construction, how a later keyframe moves the
 * scene's end, and how the offset shifts the time reported by update.
 */
package com.zallebex.framework.animate.surface;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zallebex.framework.animate.surface.objects.ImageObject;
import com.zallebex.framework.animate.surface.objects.RectObject;
import com.zallebex.framework.animate.surface.objects.TextObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class AnimateTimelineTest {

    /**
     * Each list gathers every call in order, so the asserts also check how many times each
     * callback fired.
     */
    private final List<Long> durations = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();

    @Test
    public void firstKeyframeChoosesTheTypeAndTheLastKeyframeEndsTheScene() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnimateTimeline timeline = new AnimateTimeline(activity, 480, 800, new TimelineListener() {
            public void setDuration(long duration) {
                durations.add(duration);
            }

            public void onTimeChanged(long millis) {
                times.add(millis);
            }
        });

        // Construction alone reports the length once: one setDuration call of 10000 ms.
        assertEquals(List.of(10000L), durations);
        // The expected class of each of the first five scene objects, in order; objects is
        // private, so it is read by reflection.
        Class<?>[] types = {RectObject.class, RectObject.class, RectObject.class, ImageObject.class, TextObject.class};
        Vector<?> objects = ReflectionHelpers.getField(timeline, "objects");
        for (int i = 0; i < types.length; i++)
            assertEquals(types[i], objects.get(i).getClass());

        // The arguments are minute 0, second 12 and 900 ms, so the keyframe falls at 12900 ms,
        // past the 10000 ms scene, and endTime grows to it.
        timeline.addKeyframe(0, 12, 900, "test1", null, null, null, null, null, null, null, null, null, null, null, null, null);
        assertEquals(12900L, (long) ReflectionHelpers.<Long>getField(timeline, "endTime"));

        // With offset 500, update(100) reports 500 + 100 = 600 to onTimeChanged.
        timeline.setOffset(500);
        timeline.update(100);
        assertEquals(List.of(600L), times);
    }
}
