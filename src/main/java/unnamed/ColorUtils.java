package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;

/** Colour helpers for tints and text colours. */
public final class ColorUtils {
    private static final int[][] STATES = {
            {android.R.attr.state_pressed}, {android.R.attr.state_selected}, {android.R.attr.state_activated}, {}};

    private ColorUtils() {
    }

    /** The normal colour, and the highlight colour while pressed, selected or activated. */
    public static ColorStateList createStateList(int normal, int highlight) {
        return new ColorStateList(STATES, new int[] {highlight, highlight, highlight, normal});
    }

    public static ColorStateList createColorStateList(int normal, int highlight) {
        return createStateList(normal, highlight);
    }

    /** Half of each colour, channel by channel. */
    public static int blend(int first, int second) {
        return android.support.v4.graphics.ColorUtils.blendARGB(first, second, 0.5f);
    }

    /** The theme's alpha for disabled content. */
    public static float getDisabledAlpha(Context context) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true) ? value.getFloat() : 0.5f;
    }
}
