/*
 * Checks AppSettings against its stored preferences. With nothing saved it reports font size 28,
 * audio on, not registered, welcome shown and Farsi chosen. Values written through its setters
 * come back from getInstance after Device.prepare() has been called again.
 */
package com.zallebex.ziaratnahie.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zallebex.ziaratnahie.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @Test
    public void emptyPrefsGiveTheDefaults() {
        AppSettings settings = AppSettings.getInstance(activity);

        assertEquals(28, settings.getFontSize());
        assertTrue(settings.isAudioOn());
        assertFalse(settings.isRegistered());
        assertTrue(settings.isShowWelcome());
        assertTrue(settings.isFarsiLanguage());
    }

    @Test
    public void aNewInstanceReadsBackWhatWasSaved() throws Exception {
        AppSettings settings = AppSettings.getInstance(activity);
        settings.setFontSize(40, activity);
        settings.setAudioOn(false, activity);
        settings.setRegistered(activity);
        settings.dismissWelcome(activity);
        settings.setFarsiLanguage(false, activity);

        // Each value read back is the opposite of the default checked in the first test, so none
        // can pass by falling back to a default.
        Device.prepare();
        AppSettings reloaded = AppSettings.getInstance(activity);

        assertEquals(40, reloaded.getFontSize());
        assertFalse(reloaded.isAudioOn());
        assertTrue(reloaded.isRegistered());
        assertFalse(reloaded.isShowWelcome());
        assertFalse(reloaded.isFarsiLanguage());
    }
}
