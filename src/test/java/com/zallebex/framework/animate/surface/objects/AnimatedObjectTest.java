/*
 * Drives single objects through their keyframes on a 480x800 mdpi display and reads back position
 * and alpha after each update. It checks interpolation between keyframes, hiding where the pose is
 * transparent, holding the last pose, and the bitmap a text object bakes. A fresh activity per
 * test gives each object its context.
 */
package com.zallebex.framework.animate.surface.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.zallebex.framework.animate.surface.timeline.Keyframe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class AnimatedObjectTest {

    private Activity activity;
    /**
     * The canvas is the same size as the display; only draw's boolean result is checked, not the
     * pixels.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Makes a 100x50 rect with one keyframe per entry of seconds. Each keyframe gets the previous
     * one through getLastKeyframe(), so a null left or opacity takes the earlier value. The
     * arguments after left are top, right and bottom, then opacity, scale, flip and rotation.
     */
    private RectObject object(int[] seconds, String[] lefts, String[] opacities) {
        RectObject object = new RectObject("r", "#00ff00", 100, 50, activity);
        for (int i = 0; i < seconds.length; i++)
            object.addKeyframe(new Keyframe(0, seconds[i], 0, lefts[i], null, null, null, opacities[i], null, null,
                    null, object.getLastKeyframe(), 480, 800, object));
        return object;
    }

    /**
     * Moves the object to the given time, then reports whether draw painted anything.
     */
    private boolean visibleAt(AnimatedObject object, long time) {
        object.update(time);
        return object.draw(canvas);
    }

    @Test
    public void interpolatesBetweenKeyframesAndHidesOutsideThem() {
        // The keyframes are at 1 s, 3 s and 5 s. Left goes 0 to 100, and the null third left keeps
        // 100. Opacity goes 0, then 255, then 0.
        RectObject object = object(new int[] {1, 3, 5}, new String[] {"0", "100", null}, new String[] {"0", "255", "0"});

        // 500 ms comes before the first keyframe, so nothing is drawn.
        assertFalse(visibleAt(object, 500));
        // 2000 ms is halfway between 1 s and 3 s: alpha is 255 * 0.5 = 127.5, truncated to 127,
        // and x is 0 + 100 * 0.5 = 50.
        assertTrue(visibleAt(object, 2000));
        assertEquals(127, object.paint.getAlpha());
        assertEquals(50f, object.getX(), 0.01);
        // At 4000 ms both ends of the segment have left 100, so x stays at 100 while opacity
        // falls.
        assertTrue(visibleAt(object, 4000));
        assertEquals(100f, object.getX(), 0.01);
        // At 6000 ms, past the last keyframe, the held pose has opacity 0 and nothing is drawn.
        assertFalse(visibleAt(object, 6000));
    }

    @Test
    public void transparentSegmentHidesAndAnOpaqueLastPoseIsHeld() {
        // The first segment is transparent at both ends. The last keyframe, at 2 s, is fully
        // opaque with left 80.
        RectObject object = object(new int[] {0, 1, 2}, new String[] {"0", "0", "80"}, new String[] {"0", "0", "255"});

        assertFalse(visibleAt(object, 500));
        // 9000 ms is far past the last keyframe, yet the object is still drawn with that
        // keyframe's alpha and x.
        assertTrue(visibleAt(object, 9000));
        assertEquals(255, object.paint.getAlpha());
        assertEquals(80f, object.getX(), 0.01);
    }

    @Test
    public void aSingleKeyframeHoldsItsPose() {
        // A null opacity on a first keyframe defaults to 255.
        RectObject object = object(new int[] {1}, new String[] {"40"}, new String[] {null});

        // At 3000 ms, two seconds after its only keyframe, the object still shows that keyframe's
        // pose.
        assertTrue(visibleAt(object, 3000));
        assertEquals(255, object.paint.getAlpha());
        assertEquals(40f, object.getX(), 0.01);
    }

    /**
     * Native graphics mode makes the text really render, so the baked bitmap's pixels can be
     * inspected.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textIsBakedWithTheBoundsOfEveryCharacter() {
        TextObject text = new TextObject("t", "ab", "#000000", "matn", 200, 100, activity);
        text.addKeyframe(new Keyframe(0, 0, 0, "0", "0", null, null, null, null, null, null, null, 480, 800, text));
        // Drawing once at time 0 is what fills the text object's private bitmap.
        assertTrue(visibleAt(text, 0));

        Bitmap bitmap = ReflectionHelpers.getField(text, "bitmap");
        // Stays -1 unless some pixel has nonzero alpha; otherwise ends as the lowest such row.
        int lowestRow = -1;
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (Color.alpha(bitmap.getPixel(x, y)) != 0)
                    lowestRow = y;
        Rect bounds = new Rect();
        text.paint.getTextBounds("ab", 0, 2, bounds);
        // The lowest inked row must lie within one pixel of bounds.height() - 1. For bounds 20
        // high, that means row 18 to 20, so the glyphs sit inside the bitmap from the top of their
        // bounds with no cut-off bottom.
        assertEquals(bounds.height() - 1, lowestRow, 1);
    }
}
