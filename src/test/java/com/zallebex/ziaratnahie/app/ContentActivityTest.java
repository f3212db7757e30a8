/*
 * Opens ContentActivity with each type extra and compares the list rows with the source text.
 * Headings come first, then one row per line, shown both with harakat stripped and as is. It also
 * checks the large-font button, and that an unknown type leaves no adapter.
 */
package com.zallebex.ziaratnahie.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zallebex.framework.util.CodeTable;
import com.zallebex.framework.util.TextDecoder;
import com.zallebex.ziaratnahie.Device;
import com.zallebex.ziaratnahie.R;
import com.zallebex.ziaratnahie.data.SubtitleRenderer;
import com.zallebex.ziaratnahie.data.TextAssetLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    @Before
    public void setUp() throws Exception {
        // Device.prepare resets the static settings cache, so each test starts from default
        // settings.
        Device.prepare();
    }

    @Test
    public void eachTypeShowsItsHeadingsThenItsText() {
        // Each case is {type, heading rows, text asset number}. The asset number -1 means the text
        // comes from decoding CodeTable.data, as type 100 does.
        int[][] cases = {{0, 2, 26}, {1, 1, 27}, {2, 1, 32}, {100, 1, -1}};
        for (int[] c : cases) {
            ContentActivity activity = open(c[0]);
            String text = c[2] < 0 ? TextDecoder.decode(CodeTable.data).toString()
                    : TextAssetLoader.loadText(activity, c[2]);
            String[] lines = text.split("\n");
            // At least three lines, so row 1 and the per-line loop always have something to check.
            assertTrue(lines.length >= 3);
            ListAdapter adapter = adapter(activity);
            assertEquals(c[1] + lines.length, adapter.getCount());
            // Row 1 has the second title view only for the type with two heading rows.
            assertEquals(c[1] == 2, adapter.getView(1, null, null).findViewById(R.id.content_textview_title2) != null);
            for (int i = 0; i < lines.length; i++) {
                // The main view shows the line with harakat stripped; the erab view shows it
                // unchanged.
                assertEquals(SubtitleRenderer.stripHarakat(lines[i]), text(adapter, c[1] + i, R.id.content_textview));
                assertEquals(lines[i], text(adapter, c[1] + i, R.id.content_textview_erab));
            }
        }

        ContentActivity activity = open(1);
        // Tapping the large-font button raises the body text to 40 px.
        Device.click(activity, R.string.font_large);
        assertEquals(40f, ((TextView) adapter(activity).getView(1, null, null)
                .findViewById(R.id.content_textview)).getTextSize(), 0.01);
    }

    @Test
    public void unknownTypeLeavesTheListEmpty() {
        // Type 3 matches no content, so the list view never gets an adapter.
        assertNull(adapter(open(3)));
    }

    private static ContentActivity open(int type) {
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    private static ListAdapter adapter(ContentActivity activity) {
        return ((ListView) activity.findViewById(R.id.content_listview)).getAdapter();
    }

    private static String text(ListAdapter adapter, int row, int id) {
        return ((TextView) adapter.getView(row, null, null).findViewById(id)).getText().toString();
    }
}
