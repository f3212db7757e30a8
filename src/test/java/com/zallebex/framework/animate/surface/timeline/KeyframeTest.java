/*
 * Builds keyframes for a 100x50 rect on a 480x800 display and checks how the position strings
 * become pixel coordinates. It also checks how the keyframe time is formed, what a first keyframe
 * defaults to and what a later one inherits from its predecessor.
 */
package com.zallebex.framework.animate.surface.timeline;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zallebex.framework.animate.surface.objects.RectObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On a 480x800 portrait display the design scale is 1; the object is 100 by 50. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class KeyframeTest {

    private RectObject object;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        object = new RectObject("r", "#ff0000", 100, 50, activity);
    }

    /**
     * Minute 1, second 2 and 500 ms are fixed. Opacity, scale, flip and rotation stay null, so
     * they are defaulted or inherited.
     */
    private Keyframe key(String left, String top, String right, String bottom, Keyframe prev) {
        return new Keyframe(1, 2, 500, left, top, right, bottom, null, null, null, null, prev, 480, 800, object);
    }

    @Test
    public void positionsFromLeadingEdgeCentreAndTrailingEdge() {
        // "c" centres the object: left = (480 - 100) / 2 = 190, top = (800 - 50) / 2 = 375.
        assertPosition(190, 375, key("c", "c", null, null, null));
        // An offset shifts from the centre: 190 + 10 = 200 and 375 - 20 = 355.
        assertPosition(200, 355, key("c+10", "c-20", null, null, null));
        assertPosition(10, 20, key("10", "20", null, null, null));
        // Right and bottom win over the given "0": left = 480 - 100 - 10 = 370, top = 800 - 50 -
        // 20 = 730.
        assertPosition(370, 730, key("0", "0", "10", "20", null));
        // On the right edge, "c+10" is a gap of 190 + 10 = 200, so left = 480 - 100 - 200 = 180.
        // Top has no value and no predecessor, so it is 0.
        assertPosition(180, 0, key(null, null, "c+10", null, null));
        // The time is 1 * 60000 + 2 * 1000 + 500 = 62500 ms.
        assertEquals(62500, key(null, null, null, null, null).timeMillis);
    }

    @Test
    public void firstKeyframeDefaultsAndLaterOnesInherit() {
        Keyframe first = key("10", "20", null, null, null);
        assertEquals(255, first.opacity);
        assertEquals(0, first.rotation);
        assertEquals(1f, first.scale, 0);
        assertEquals(1f, first.flip, 0);

        // The strings after bottom are opacity "100", scale "2", flip "0.5" and rotation "45".
        Keyframe styled = new Keyframe(0, 1, 0, "10", "20", null, null, "100", "2", "0.5", "45", null, 480, 800, object);
        Keyframe next = key(null, null, null, null, styled);
        assertEquals(100, next.opacity);
        assertEquals(45, next.rotation);
        assertEquals(2f, next.scale, 0);
        assertEquals(0.5f, next.flip, 0);
        assertPosition(10, 20, next);
        // A given left replaces the inherited 10 while top still comes from styled.
        assertPosition(30, 20, key("30", null, null, null, styled));
        // A bottom of 20 sets top to 800 - 50 - 20 = 730; left is inherited.
        assertPosition(10, 730, key(null, null, null, "20", styled));
    }

    private static void assertPosition(int left, int top, Keyframe keyframe) {
        assertEquals(left, keyframe.left);
        assertEquals(top, keyframe.top);
    }
}
