/*
 * Static Android helpers for loading a drawable by name, blocking sleeps and polled waits, and
 * playing a short sound that releases itself through ReleaseOnCompletionListener. They also scale
 * views and pixel sizes from an 800x480 design (480x800 in portrait) to the current display. The
 * public soundEnabled flag gates every sound. pause and waitUntil block the thread that calls
 * them.
 */
package com.zallebex.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import com.zallebex.framework.RawIds;

public final class UiHelper {


    /**
     * Read on every playSoundIfAudible call, so a change takes effect on the next sound.
     */
    public static boolean soundEnabled = true;

    public static Bitmap loadBitmap(Context context, String name) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when no drawable has this name. In that case, or on any caught
        // exception or failed decode, the result is null.
        int id = res.getIdentifier(name, "drawable",
                context.getPackageName());
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeResource(res, id);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    public static void pause() {
        try {
            // An interrupt is printed and swallowed here, so the caller loses the interrupted
            // status.
            Thread.sleep(100);
        }
        catch(InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void waitUntil(int timeout, Condition condition) {
        // Uses wall-clock time, so a system clock change during the wait can shorten or lengthen
        // it.
        long startTime = System.currentTimeMillis();
        // The condition is polled every 10 ms. The method returns on the timeout or an interrupt
        // without saying whether the condition held. A timeout of 0 or less never checks it.
        while(System.currentTimeMillis() - startTime < timeout) {
            if (condition.isSatisfied())
                break;
            try {
                Thread.sleep(10);
            }
            catch(InterruptedException e) {
                e.printStackTrace();
                // The flag is set again for the caller, and polling ends.
                Thread.currentThread().interrupt();
                break;
            }
        }
    }



    // scales a view's size and margins from an 800x480 design to the current display
    public static void scaleLayout(Activity activity, int id) {
        // A missing id gives null, which throws on the next line; so do layout params that are not
        // MarginLayoutParams.
        View view = activity.findViewById(id);
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        Display display = activity.getWindowManager().getDefaultDisplay();
        int baseWidth;
        // Landscape uses 800x480 as the base and portrait uses 480x800. On a 1280x720 landscape
        // screen, w1 = 1.6 and h1 = 1.5, so a width of 100 becomes 160 and a top margin of 10
        // becomes 15.
        if (display.getWidth() > display.getHeight())
            baseWidth = 800;
        else
            baseWidth = 480;
        float w1 = (float)display.getWidth() / baseWidth;

        int baseHeight;
        if (display.getWidth() <= display.getHeight())
            baseHeight = 800;
        else
            baseHeight = 480;
        float h1 = (float)display.getHeight() / baseHeight;

        // FILL_PARENT and WRAP_CONTENT are negative flag values, so scaling one would turn it into
        // a size.
        if (params.width != ViewGroup.LayoutParams.FILL_PARENT && params.width != ViewGroup.LayoutParams.WRAP_CONTENT)
            params.width = (int)(w1 * params.width);
        if (params.height != ViewGroup.LayoutParams.FILL_PARENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT)
            params.height = (int)(w1 * params.height);

        params.leftMargin = (int)(w1 * params.leftMargin);
        params.rightMargin = (int)(w1 * params.rightMargin);
        params.topMargin = (int)(h1 * params.topMargin);
        params.bottomMargin = (int)(h1 * params.bottomMargin);
        view.setLayoutParams(params);

        // Shown only after resizing, so a view hidden in its layout first appears at its scaled
        // size.
        view.setVisibility(View.VISIBLE);
    }

    public static void playSoundIfAudible(Context context) {
        if (soundEnabled) {
            AudioManager audio = (AudioManager)context.getSystemService(
                    Context.AUDIO_SERVICE);
            // No sound plays in silent or vibrate mode, even when soundEnabled is true.
            if (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT ||
                    audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
                return;

            // A new player is made for each call; the listener set below releases it when playback
            // ends.
            MediaPlayer mp = MediaPlayer.create(context, RawIds.rawId);
            // create returns null when no player can be made; then nothing plays.
            if (mp == null)
                return;
            mp.setOnCompletionListener(new ReleaseOnCompletionListener());
            mp.start();
        }
    }

    public static int scaleWidth(Activity activity, int width) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int baseWidth;
        if (display.getWidth() > display.getHeight())
            baseWidth = 800;
        else
            baseWidth = 480;
        float w = (float)display.getWidth() / baseWidth;
        // The float product is truncated back to int, so 3 at a factor of 1.5 becomes 4.
        width *= w;
        return width;
    }

    public static int scaleHeight(Activity activity, int height) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int baseHeight;
        // Uses the same base choice as scaleLayout: 480 in landscape and 800 in portrait.
        if (display.getWidth() > display.getHeight())
            baseHeight = 480;
        else
            baseHeight = 800;
        float h = (float)display.getHeight() / baseHeight;
        height *= h;
        return height;
    }


}
