package unnamed;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.List;

/** Static helpers: screen size and density of the app's resources, and small checks. */
public final class DensityUtils {
    /** Debug switch: opera: page URLs are shown whole and stay editable (off in this build). */
    public static boolean showInternal;
    /** Debug switch: the data-saver popup shows even without a usable connection (off in this build). */
    public static boolean forcePopup;

    /** Debug switch: speed dial letter tiles show one letter, never the whole name (off in this build). */
    public static boolean forceSingleLetterTiles() {
        return false;
    }

    private DensityUtils() {
    }

    /** True when both lists are null, or hold equal items in the same order. */
    public static boolean hasSameItems(List<?> a, List<?> b) {
        return a == null ? b == null : a.equals(b);
    }

    private static DisplayMetrics metrics() {
        return AppServices.getResources().getDisplayMetrics();
    }

    private static Configuration configuration() {
        return AppServices.getResources().getConfiguration();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static float dpToPx(float dp) {
        return dp * getDensity();
    }

    public static float dp(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    public static boolean isLandscape() {
        return configuration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A screen at least 600 dp wide in its smaller dimension. */
    public static boolean isTablet() {
        return configuration().smallestScreenWidthDp >= 600;
    }

    /** The lite variant opens news articles at their original URLs only; this build is not it. */
    public static boolean isLiteMode() {
        return false;
    }

    public static boolean isPhone() {
        return !isTablet();
    }

    public static boolean isLargeScreen() {
        return (configuration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Returns value, or throws IllegalArgumentException(message) when it is null or empty. */
    public static String checkNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
    /** The match_stats joined to a match_overview row; null when the match has none. */
    static BallRow ballRow(android.database.Cursor cursor) {
        String id = IoUtils.overviewColumn(cursor, "match_stats", "id");
        return id == null ? null : new BallRow(id, IoUtils.overviewColumn(cursor, "match_stats", "now_rr"),
                IoUtils.overviewColumn(cursor, "match_stats", "req_rr"),
                IoUtils.overviewLong(cursor, "match_stats", "expiration_at"));
    }
}
