package com.zallebex.framework.util;

import android.graphics.Paint;

/**
 * Sizes a paint's text to the largest whole size at which the text fits a box.
 */
public final class TextFitter {

    public static final TextFitter instance = new TextFitter();

    /**
     * A binary search between 1 and the box height, so it ends even where measureText ignores the
     * size. Where nothing fits, the size is 1.
     */
    public final void fitText(Paint paint, String text, int width, int height) {
        int low = 1;
        int high = Math.max(1, height);
        while (low < high) {
            int size = (low + high + 1) / 2;
            paint.setTextSize(size);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            if (paint.measureText(text) <= width && metrics.descent - metrics.ascent <= height)
                low = size;
            else
                high = size - 1;
        }
        paint.setTextSize(low);
    }
}
