/*
 * Drives MemberActivity under Robolectric. It checks that the list shows a title row followed by
 * one row per decoded text line. It checks that the register action sends an SMS, shows a toast
 * and hands over to MainActivity, and that back also returns to the main menu. It checks that the
 * font buttons resize rows and store the size. Each test starts from Device.prepare() and a fully
 * set-up activity built in setUp.
 */
package com.zallebex.ziaratnahie.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zallebex.framework.util.TextDecoder;
import com.zallebex.ziaratnahie.Device;
import com.zallebex.ziaratnahie.R;
import com.zallebex.ziaratnahie.data.SubtitleRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {

    private MemberActivity activity;

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        activity = Robolectric.buildActivity(MemberActivity.class).setup().get();
    }

    @Test
    public void showsDecodedRowsAndRegisters() {
        // Reads the activity's private short[] field "data" by reflection and decodes it, so the
        // expected rows come from the data itself; splitting on newlines gives one expected row
        // per line.
        String[] lines = TextDecoder.decode(ReflectionHelpers.<short[]>getField(activity, "data"))
                .toString().split("\n");
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.content_listview)).getAdapter();
        // Row 0 is the title and each later row holds one line, so three decoded lines would give
        // a count of four.
        assertEquals(1 + lines.length, adapter.getCount());
        assertEquals("\u0639\u0636\u0648\u06cc\u062a \u062f\u0631 \u0645\u0624\u0633\u0633\u0647",
                text(adapter, 0, R.id.content_textview_title).getText().toString());
        for (int i = 0; i < lines.length; i++) {
            // Each line appears twice in its row: content_textview holds it with harakat removed
            // and content_textview_erab holds it unchanged.
            assertEquals(SubtitleRenderer.stripHarakat(lines[i]),
                    text(adapter, i + 1, R.id.content_textview).getText().toString());
            assertEquals(lines[i], text(adapter, i + 1, R.id.content_textview_erab).getText().toString());
        }

        Device.click(activity, R.string.register);

        // The shadow SmsManager keeps the last text sent, so its destination and body can be
        // checked without anything being sent.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5550100000", sms.getDestinationAddress());
        assertEquals("ziarat_nahie", sms.getText());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertMainMenuOpened();
    }

    @Test
    public void fontButtonsResizeRowsAndKeepTheSize() {
        // The adapter is fetched before the clicks; text() inflates a fresh row on every call, so
        // each reading shows the size in effect at that moment.
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.content_listview)).getAdapter();

        Device.click(activity, R.string.font_large);
        // After font_large the title row is 43 while body rows are 40, so the title stays 3 above
        // the stored size.
        assertEquals(43f, text(adapter, 0, R.id.content_textview_title).getTextSize(), 0.01);
        assertEquals(40f, text(adapter, 1, R.id.content_textview).getTextSize(), 0.01);
        assertEquals(40, activity.getSharedPreferences("prefs", Activity.MODE_PRIVATE).getInt("fontSize", 0));
        // A second activity built from scratch shows size 40, which can only come from the stored
        // "fontSize" preference.
        MemberActivity next = Robolectric.buildActivity(MemberActivity.class).setup().get();
        ListAdapter nextAdapter = ((ListView) next.findViewById(R.id.content_listview)).getAdapter();
        assertEquals(40f, text(nextAdapter, 1, R.id.content_textview_erab).getTextSize(), 0.01);

        Device.click(activity, R.string.font_small);
        assertEquals(28f, text(adapter, 1, R.id.content_textview).getTextSize(), 0.01);
        assertEquals(28, activity.getSharedPreferences("prefs", Activity.MODE_PRIVATE).getInt("fontSize", 0));
    }

    @Test
    public void backOpensMainMenu() {
        activity.onBackPressed();

        assertMainMenuOpened();
    }

    /**
     * Shared by the register and back tests: the started intent must target MainActivity and this
     * activity must be finishing.
     */
    private void assertMainMenuOpened() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Passes null as convertView and parent, so the adapter builds a new row view each time rather
     * than reusing one.
     */
    private static TextView text(ListAdapter adapter, int row, int id) {
        return (TextView) adapter.getView(row, null, null).findViewById(id);
    }
}
