/*
 * Builds ContentRowAdapter rows from three short lines for each layout type. It checks which rows
 * use title views, their text sizes, that row 0 is disabled, and that the three row colours
 * differ. It also checks that each colour keeps enough contrast against the list background on
 * both list screens.
 */
package com.zallebex.ziaratnahie.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.zallebex.ziaratnahie.Device;
import com.zallebex.ziaratnahie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentRowAdapterTest {

    @Test
    public void layoutTypeDecidesTheTitleRows() throws Exception {
        Device.prepare();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // One row per expected view id: type 0 has no titles, type 1 titles row 0, and type 2
        // titles rows 0 and 1 with a second title view.
        int[][] expected = {
                {R.id.content_textview, R.id.content_textview, R.id.content_textview},
                {R.id.content_textview_title, R.id.content_textview, R.id.content_textview},
                {R.id.content_textview_title, R.id.content_textview_title2, R.id.content_textview}};
        for (int type = 0; type < 3; type++) {
            // Three lines that each end in a newline give exactly three rows; the trailing newline
            // adds no empty fourth row.
            ContentRowAdapter adapter = new ContentRowAdapter(activity, "a\nb\nc\n", type);
            assertEquals(3, adapter.getCount());
            // The first row never takes clicks.
            assertFalse(adapter.isEnabled(0));
            for (int row = 0; row < 3; row++) {
                View view = adapter.getView(row, null, null);
                TextView text = view.findViewById(expected[type][row]);
                assertNotNull(text);
                // Body rows use 28 px text and title rows 31 px.
                assertEquals(expected[type][row] == R.id.content_textview ? 28f : 31f, text.getTextSize(), 0.01);
            }
        }
    }

    @Test
    public void rowsStandOutOnTheListScreens() throws Exception {
        Device.prepare();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Type 2 gives one colour for the first title, one for the plain text and one for the
        // marked text of body row 2.
        ContentRowAdapter adapter = new ContentRowAdapter(activity, "a\nb\nc\n", 2);
        View row = adapter.getView(2, null, null);
        int[] colours = {
                ((TextView) adapter.getView(0, null, null)).getCurrentTextColor(),
                ((TextView) row.findViewById(R.id.content_textview)).getCurrentTextColor(),
                ((TextView) row.findViewById(R.id.content_textview_erab)).getCurrentTextColor()};
        assertTrue(colours[0] != colours[1] && colours[1] != colours[2] && colours[0] != colours[2]);
        // Both list screens are checked, since the rows appear on each and each sets its own
        // background.
        for (int layout : new int[] {R.layout.activity_member_list, R.layout.activity_content_list}) {
            activity.setContentView(layout);
            // The background must be a plain colour; any other drawable makes this cast throw.
            int back = ((ColorDrawable) activity.findViewById(R.id.content_listview).getBackground()).getColor();
            for (int colour : colours) {
                double light = Math.max(luminance(back), luminance(colour));
                double dark = Math.min(luminance(back), luminance(colour));
                // The contrast ratio is (lighter + 0.05) / (darker + 0.05). Black on white gives
                // 1.05 / 0.05 = 21; at least 4.5 is required.
                assertTrue((light + 0.05) / (dark + 0.05) >= 4.5);
            }
        }
    }

    /**
     * Relative luminance: each channel is scaled to 0..1, linearised, then weighted. White gives 1
     * and black gives 0.
     */
    private static double luminance(int colour) {
        double sum = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        int[] parts = {Color.red(colour), Color.green(colour), Color.blue(colour)};
        for (int i = 0; i < 3; i++) {
            double c = parts[i] / 255.0;
            // Below 0.03928 a channel is linear, c / 12.92; above it the power curve applies.
            sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }
}
