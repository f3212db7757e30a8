/*
 * Builds one keyframe of an animated object's timeline from string attributes: a time point in
 * milliseconds, a pixel position, and opacity, rotation, scale and flip. Positions are resolved
 * against the parent size and the object's own size through resolvePosition. On the first keyframe
 * a property left null takes a default; later it is carried over from the previous keyframe passed
 * in, so each keyframe must be built after its predecessor.
 */
package com.zallebex.framework.animate.surface.timeline;

import com.zallebex.framework.animate.surface.objects.AnimatedObject;
import com.zallebex.framework.util.UiHelper;

public final class Keyframe
{
    public long timeMillis;
    public boolean hidden = false;
    public int left, top;
    public int opacity;
    public float scale, flip;
    public int rotation;

    public Keyframe(int minute, int second, int miliseconds, String left, String top, String right, String bottom, String opacity,
                    String scale, String flip, String rotate, Keyframe prev, int parentWidth, int parentHeight,
                    AnimatedObject src)
    {
        // Whole time in milliseconds: minute 1, second 2, 500 ms gives 500 + (60 + 2) * 1000 =
        // 62500.
        timeMillis = miliseconds + (minute * 60 + second) * 1000;

        this.left= 0;
        this.top = 0;

        if (left != null)
        {
            this.left = resolvePosition(src, parentWidth, src.getWidth(), left, true, true);
        }
        if (top != null)
        {
            this.top = resolvePosition(src, parentHeight, src.getHeight(), top, true, false);
        }
        // Right and bottom are applied after left and top, so when both edges of one axis are
        // given, the trailing edge wins.
        if (right != null)
        {
            this.left = resolvePosition(src, parentWidth, src.getWidth(), right, false, true);
        }
        if (bottom != null)
        {
            this.top = resolvePosition(src, parentHeight, src.getHeight(), bottom, false, false);
        }
        if (prev == null)
        {
            // First keyframe defaults: opacity 255, no rotation, scale and flip 1.
            this.opacity = opacity == null ? 255 : Integer.valueOf(opacity);
            this.rotation = rotate == null ? 0 : Integer.valueOf(rotate);
            this.scale = scale == null ? 1 : (float) Double.parseDouble(scale);
            this.flip = flip == null ? 1 : (float) Double.parseDouble(flip);
        }
        else
        {
            this.opacity = opacity == null ? prev.opacity : Integer.valueOf(opacity);
            this.rotation = rotate == null ? prev.rotation : Integer.valueOf(rotate);
            this.scale = scale == null ? prev.scale : (float) Double.parseDouble(scale);
            this.flip = flip == null ? prev.flip : (float) Double.parseDouble(flip);
            // A position is inherited only when neither edge of that axis was given.
            this.left = (left == null && right == null) ? prev.left : this.left;
            this.top = (top == null && bottom == null) ? prev.top : this.top;
        }
    }

    // Value is "c" (centered), "c+N"/"c-N" (offset from center) or a plain offset from the
    // leading edge; when left is false the position is measured from the trailing edge.
    private static int resolvePosition(AnimatedObject animated, int parentWidth, int width, String value, boolean left, boolean horizontal)
    {
        int x;

        if (value == null)
            return 0;

        if (value.equalsIgnoreCase("c"))
        {
            // Centered example: parent 1000 and object 200 give (1000 - 200) / 2 = 400.
            x = (parentWidth - width) / 2;
        }
        else if (value.charAt(0) == 'c')
        {
            int centerX = (parentWidth - width) / 2;
            // Digits start after the 'c' and the sign character; a '+' adds the scaled offset and
            // any other sign subtracts it.
            int v = Integer.valueOf(value.substring(2, value.length()));
            x = centerX + (horizontal ? UiHelper.scaleWidth(animated.getActivity(), v) : UiHelper.scaleHeight(animated.getActivity(), v)) * (value.charAt(1) == '+' ? 1 : -1);
            // Trailing-edge values are mirrored: with parent 1000, object 200 and a scaled offset
            // of 50, x = 1000 - 50 - 200 = 750.
            if (!left)
                x = parentWidth - x - width;
        }
        else
        {
            int v = Integer.valueOf(value);
            // Offsets are scaled along their own axis; for vertical values the parentWidth
            // parameter holds the parent height.
            x = horizontal ? UiHelper.scaleWidth(animated.getActivity(), v) : UiHelper.scaleHeight(animated.getActivity(), v);
            if (!left)
                x = parentWidth - x - width;
        }

        return x;
    }
}
