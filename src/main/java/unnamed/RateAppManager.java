/*
 * Decides when to ask the user to rate the app, keeping its state in static fields and
 * SharedPreferences. init must run before the preference-backed methods, and it does its work only
 * once: it loads prefs, sets rateChecked, and registers the PageLoadListener that later calls
 * showRatingDialog. A prompt is possible only with the Play Store present, a non-US country, no
 * recorded crashes and no rated flag yet. showRatingDialog sets that flag itself, so
 * shouldShowPrompt stays false after the first prompt.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class RateAppManager {
    static SharedPreferences prefs;
    /**
     * True while a prompt may be shown. It is cleared right before showing, and set again when a
     * rating session ends with a null action.
     */
    static boolean rateChecked;
    static RatingSession pendingRateDialog;
    static Context context;
    /**
     * -1 means the count has not been read from storage yet. loadPageLoads fills it on first use.
     */
    static int pageLoads = -1;

    public static void init() {
        if (prefs == null) {
            prefs = AppContext.getPreferences(PreferenceCategory.RATE_APPLICATION);
            rateChecked = shouldShowPrompt();
            EventBus.register(new PageLoadListener((byte) 0));
        }
    }
    
    public static void setContext(Context context) {
        RateAppManager.context = context;
    }

    static void onRatingFinished(RateAction action) {
        if (action == null) {
            rateChecked = true;
        } else {
            prefs.edit().putInt("last_action", action.id).apply();
        }
        pendingRateDialog = null;
    }
    
    /** Keeps how the last prompt ended ("last_result"); null forgets it. */
    static void recordElement(RateDialogResult element) {
        init();
        prefs.edit().putString("last_result", element == null ? null : element.name()).apply();
    }

    public static RateState getRateState() {
        init();
        // The checks run in a fixed order, so the first matching reason wins. For example, a
        // device with crashes reports PENDING_TABS even when it has few page loads.
        if (isRated()) {
            return RateState.RATED;
        }
        AppUtils.loadCrashInfo();
        if (AppUtils.crashCount > 0) {
            return RateState.PENDING_TABS;
        }
        if (!DeviceEnv.isPlayStoreInstalled()) {
            return RateState.NOT_ELIGIBLE;
        }
        if (isUsLocale()) {
            return RateState.US_REGION;
        }
        loadPageLoads();
        if (pageLoads < 75) {
            return RateState.NOT_ENOUGH_PAGE_LOADS;
        }
        return RateState.READY;
    }

    public static int getRatingStep() {
        init();
        if (!DeviceEnv.isPlayStoreInstalled()) {
            return -1;
        }
        if (isRated()) {
            return 1;
        }
        return 0;
    }

    static void showRatingDialog() {
        // The rated flag is written before the pending check, so even a call that returns early
        // leaves the app marked as rated.
        prefs.edit().putBoolean("rated", true).apply();
        if (pendingRateDialog != null) {
            return;
        }
        long count = SavedDataStats.getSavedCount();
        long sizeBytes = SavedDataStats.getSavedBytes();
        long subject;
        Tag type;
        // Picks whichever figure is larger when bytes are counted in MiB. For example, 30 items
        // and 20 MiB give COUNT, while 5 items and 12 MiB give SIZE.
        if (count > SavedDataStats.getSavedBytes() / 1048576L) {
            subject = count;
            type = Tag.COUNT;
        } else {
            subject = sizeBytes;
            type = Tag.SIZE;
        }
        RatingSession dialog = pendingRateDialog =
                new RatingSession(context, type, subject);
        prefs.edit().putInt("show_count", getShowCount() + 1).apply();
        EventBus.post(new RateDialogShownEvent());
        dialog.request = new ContentRequest(type, count, sizeBytes);
        type = dialog.type;
        long value = dialog.value;
        RatingSessionListener listener = new RatingSessionListener(dialog);
        RateLaterDialog dialogFragment = new RateLaterDialog(type, value, listener);
        dialog.show(dialogFragment);
    }
    
    /** Times the rate dialog was shown. */
    public static int getShowCount() {
        init();
        return prefs.getInt("show_count", 0);
    }

    static void loadPageLoads() {
        if (pageLoads < 0) {
            SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.OBML_STATS);
            pageLoads = prefs.getInt("TOTAL_PAGE_LOADS", 0);
        }
    }
    
    static boolean shouldShowPrompt() {
        if (DeviceEnv.isPlayStoreInstalled() && !isUsLocale()) {
            AppUtils.loadCrashInfo();
            return AppUtils.crashCount <= 0 && !isRated();
        }
        return false;
    }
    
    private static boolean isUsLocale() {
        String countryCode = DeviceEnv.getCountryIso();
        return "us".equals(countryCode);
    }
    
    private static boolean isRated() {
        return prefs.getBoolean("rated", false);
    }
}
