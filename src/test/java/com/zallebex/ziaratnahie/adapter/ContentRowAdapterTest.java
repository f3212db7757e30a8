package com.zallebex.ziaratnahie.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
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
        int[][] expected = {
                {R.id.content_textview, R.id.content_textview, R.id.content_textview},
                {R.id.content_textview_title, R.id.content_textview, R.id.content_textview},
                {R.id.content_textview_title, R.id.content_textview_title2, R.id.content_textview}};
        for (int type = 0; type < 3; type++) {
            ContentRowAdapter adapter = new ContentRowAdapter(activity, "a\nb\nc\n", type);
            assertEquals(3, adapter.getCount());
            assertFalse(adapter.isEnabled(0));
            for (int row = 0; row < 3; row++) {
                View view = adapter.getView(row, null, null);
                TextView text = view.findViewById(expected[type][row]);
                assertNotNull(text);
                assertEquals(expected[type][row] == R.id.content_textview ? 28f : 31f, text.getTextSize(), 0.01);
            }
        }
    }
}
