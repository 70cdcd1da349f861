package unnamed;

import java.util.List;

/** Static helpers. */
public final class DensityUtils {
    /** Debug switch: opera: page URLs are shown whole and stay editable (off in this build). */
    public static boolean showInternal;

    private DensityUtils() {
    }

    /** Device-independent pixels in pixels of this screen. */
    public static float dpToPx(float dp) {
        return dp * android.content.res.Resources.getSystem().getDisplayMetrics().density;
    }

    /** Returns the text, or throws IllegalArgumentException with the message when it is empty. */
    public static String checkNotEmpty(String text, String message) {
        if (android.text.TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException(message);
        }
        return text;
    }

    /** True when both lists are null, or hold equal items in the same order. */
    public static boolean hasSameItems(List<?> a, List<?> b) {
        return a == null ? b == null : a.equals(b);
    }
}
