/*
 * Creates two typefaces from asset font files on first request and keeps them in static fields, so
 * each font file is read once per process. Later calls return the cached object and do not use the
 * activity passed in.
 */
package com.zallebex.framework.util;

import android.app.Activity;
import android.graphics.Typeface;

public final class FontLoader {

    private static Typeface ematnTypeface, matnTypeface;

    public static Typeface getEmatnTypeface(Activity activity) {
        if (ematnTypeface == null) {
            ematnTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/ematn.ttf");
        }
        return ematnTypeface;
    }

    public static Typeface getMatnTypeface(Activity activity) {
        if (matnTypeface == null) {
            matnTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/matn.ttf");
        }
        return matnTypeface;
    }

}
