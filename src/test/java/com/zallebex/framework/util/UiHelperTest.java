/*
 * Checks the scaling helpers on a landscape and a portrait screen. It covers both the direct width
 * and height scaling and scaleLayout applied to a one-view layout, including margins, the special
 * size constants and visibility.
 */
package com.zallebex.framework.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UiHelperTest {

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void scalesFromTheLandscapeDesign() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // On 1280x800 the factors are 1.6 for width and about 1.667 for height. 100 gives 160 and
        // 166.7, and the height is truncated to 166.
        assertEquals(160, UiHelper.scaleWidth(activity, 100));
        assertEquals(166, UiHelper.scaleHeight(activity, 100));

        ViewGroup.MarginLayoutParams params = scaleLayout(activity, 100, ViewGroup.LayoutParams.MATCH_PARENT);
        assertEquals(160, params.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        // Margins scale the same way: 10 * 1.6 = 16 and 10 * 1.667 = 16.7, truncated to 16.
        assertEquals(16, params.leftMargin);
        assertEquals(16, params.topMargin);
        // WRAP_CONTENT, like MATCH_PARENT, is kept and not scaled.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, scaleLayout(activity, ViewGroup.LayoutParams.WRAP_CONTENT, 50).width);
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp-port-mdpi")
    public void scalesFromThePortraitDesign() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // On 720x1280 portrait the factors are 1.5 and 1.6, matching a 480x800 design.
        assertEquals(150, UiHelper.scaleWidth(activity, 100));
        assertEquals(160, UiHelper.scaleHeight(activity, 100));

        ViewGroup.MarginLayoutParams params = scaleLayout(activity, 100, 50);
        assertEquals(150, params.width);
        assertEquals(75, params.height);
        assertEquals(15, params.leftMargin);
        // The margins become 10 * 1.5 = 15 and 10 * 1.6 = 16.
        assertEquals(16, params.topMargin);
    }

    /**
     * Builds a frame with one invisible view that has id 1 and 10 px margins, makes it the content
     * view, and scales it with scaleLayout(activity, 1). The 1 matches the view's id.
     */
    private static ViewGroup.MarginLayoutParams scaleLayout(Activity activity, int width, int height) {
        FrameLayout parent = new FrameLayout(activity);
        View view = new View(activity);
        view.setId(1);
        view.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.setMargins(10, 10, 10, 10);
        parent.addView(view, params);
        activity.setContentView(parent);

        UiHelper.scaleLayout(activity, 1);

        // Scaling also makes the view visible, so the starting INVISIBLE state must change.
        assertEquals(View.VISIBLE, view.getVisibility());
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }
}
