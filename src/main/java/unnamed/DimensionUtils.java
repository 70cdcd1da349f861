package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and density of the device, read from the system resources so no context is needed.
 */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    private static Configuration configuration() {
        return Resources.getSystem().getConfiguration();
    }

    /** Lets content loaders take content bytes handed to them directly (ContentLoader.applyBytes); off unless set. */
    public static boolean enabled;

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    public static float dp(float dp) {
        return dpToPx(dp);
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static float getScreenDensity() {
        return getDensity();
    }

    public static int getDensityDpi() {
        return metrics().densityDpi;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The screen size in pixels, "width x height" (the usage report's screen). */
    public static String getScreenInfo() {
        return getScreenWidth() + "x" + getScreenHeight();
    }

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    public static int getDisplayHeight() {
        return getScreenHeight();
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static int getHeight() {
        return getScreenHeight();
    }

    public static int getScreenWidthDp() {
        return configuration().screenWidthDp;
    }

    /** The compact layout (the main menu's phone entries): a screen smaller than a tablet's. */
    public static boolean isCompact() {
        return !isTablet();
    }

    /** A tablet is a device whose shorter side is at least 600 dp. */
    public static boolean isTablet() {
        return configuration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeScreen() {
        return (configuration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean objectsEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equal(Object a, Object b) {
        return objectsEqual(a, b);
    }

    /** The language codes the server suggests, once LanguageUtils has parsed them. */
    static String[] suggestedLanguages;

    /** The codes in the data, UTF-8 text separated by commas; none for null data. */
    static String[] parseLanguageList(byte[] data) {
        String text = data == null ? "" : new String(data, java.nio.charset.StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new String[0] : text.split("\\s*,\\s*");
    }

    /** A migrated feature is in use until it is marked seen; the mark is kept in DATA_MIGRATION. */
    public static boolean isEnabled(FeatureId featureId) {
        return !AppServices.getSharedPreferences(PrefsKey.DATA_MIGRATION).getBoolean("seen." + featureId.name(), false);
    }

    public static void markFeatureSeen(FeatureId featureId) {
        AppServices.getSharedPreferences(PrefsKey.DATA_MIGRATION).edit().putBoolean("seen." + featureId.name(), true).apply();
        clearCached(featureId);
    }

    /** Drops the object AppServices keeps for the feature. */
    public static void clearCached(FeatureId featureId) {
        AppServices.appCache.removeCachedValue(featureId);
    }
}
