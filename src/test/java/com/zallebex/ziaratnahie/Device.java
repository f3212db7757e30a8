package com.zallebex.ziaratnahie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import com.zallebex.ziaratnahie.data.AppSettings;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the device does and Robolectric leaves out, for the start and the tests: the media info of
 * the app's sounds, a fresh settings cache (its instance is static), and waiting for the screen that
 * a background thread starts.
 */
public final class Device {

    public static void prepare() throws Exception {
        java.lang.reflect.Field instance = AppSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (int sound : new int[] {R.raw.click, R.raw.new_menu, R.raw.nahieh_mahdi_sedqi}) {
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://com.zallebex.ziaratnahie/" + sound),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    /** Clicks the view that shows the given string, as a user's tap does. */
    public static void click(Activity activity, int stringId) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(
                views, activity.getString(stringId), View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    /** Waits up to five seconds for a condition that another thread makes true. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        return condition.getAsBoolean();
    }

    public static Intent nextStartedActivity(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null)
                return intent;
            Thread.sleep(50);
        }
        throw new AssertionError("no screen was started");
    }
}
