/*
 * Starts and configures an attribution SDK (SdkCore) on an app lifecycle event and keeps the
 * conversion data it reports. init must run first: it stores the application, opens the preference
 * store, records the first-launch time and registers the lifecycle listener. On a qualifying event
 * the listener sets the user id and privacy settings, then either loads conversion data at once or
 * registers a ConversionDataSaver for later delivery. It then initialises the SDK and counts the
 * start in preferences. deactivate clears the active flag on the paths that fetch or receive
 * conversion data, and the getters read the shared ConversionDataStore.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class AppsFlyerTracker {
    static boolean active = true;
    static SharedPreferences prefs;
    /**
     * Keeps the set-up from running again after it succeeds; init resets it.
     */
    static boolean started;
    static Application application;
    static final ConversionDataStore conversionStore = new ConversionDataStore();
    /**
     * First launch time in epoch milliseconds, or 0 when init found start_count already stored
     * without a timestamp.
     */
    static long firstLaunchTime;
    /**
     * Called on each lifecycle event. When the config is disabled, set-up has already run or the
     * launch gate is closed, the else branch fetches data and deactivates, but only if
     * push_content_succeeded is positive. Gate example: with bit 1 set, a start count of 4 four
     * days after the first launch is skipped, while the same count two days after still runs.
     */
    private static final AppLifecycle.Listener lifecycleCallback = new AppLifecycle.Listener() {
        @Override
        public final void onEvent() {
            // With flag bit 1 set, tracking only starts before the fourth launch or within three days of the first one.
            if (((AppConfig) AppLifecycle.getInstance().getConfig()).enabled && !started
                    && !((((AppConfig) AppLifecycle.getInstance().getConfig()).flags & 1) != 0
                    && getStartCount() >= 4
                    && TimeUnit.DAYS.toMillis(3L) < System.currentTimeMillis() - firstLaunchTime)) {
                application.getApplicationContext();
                // With the server flag on, the stored device_id becomes the customer user id,
                // falling back to AppboyManager.getUserId when it is empty or missing.
                if (AppboyManager.isServerEnabled()) {
                    SdkCore.getInstance();
                    AppboyManager appboyManager = AppboyManager.getInstance();
                    String string = appboyManager.context.getSharedPreferences("com.appboy.device", 0).getString("device_id", null);
                    if (TextUtils.isEmpty(string)) {
                        string = AppboyManager.getUserId();
                    }
                    // Several SDK calls are first logged with RequestRecorder under the SDK
                    // method's name.
                    RequestRecorder.getInstance().record("setCustomerUserId", new String[]{string});
                    android.util.Log.d("AppsFlyer", "setCustomerUserId = ".concat(String.valueOf(string)));
                    SdkCore.setProperty("AppUserId", string);
                }
                SdkCore.getInstance();
                SdkCore.setCurrency("USD");
                // HTTP fallback, IMEI and MAC collection and SDK logging are all switched off
                // before init.
                SdkSettings.getInstance().set("useHttpFallback", false);
                SdkCore.getInstance();
                RequestRecorder.getInstance().record("setCollectIMEI", new String[]{Boolean.toString(false)});
                SdkCore.setProperty("collectIMEI", Boolean.toString(false));
                SdkSettings.getInstance().set("collectMAC", false);
                SdkSettings.getInstance().set("shouldLog", false);
                // If conversion data is already stored or can be read from the SDK, tracking is
                // deactivated now. Otherwise ConversionDataSaver becomes the SDK's listener and
                // deactivates on delivery.
                if (fetchConversionData()) {
                    deactivate();
                } else {
                    SdkCore.getInstance();
                    ConversionDataSaver callback = new ConversionDataSaver(AppsFlyerTracker.conversionStore);
                    RequestRecorder.getInstance().record("registerConversionListener");
                    SdkCore.conversionListener = callback;
                }
                SdkCore.getInstance().init(application, "YOUR_APPSFLYER_DEV_KEY");
                // started is set only after init returns, so if init throws, a later event tries
                // the set-up again.
                started = true;
                // The stored start count rises by one per completed set-up; when it reaches 4, a
                // "User" event with an empty JSON payload is tracked.
                int startCount2 = getStartCount() + 1;
                AppsFlyerTracker.prefs.edit().putInt("start_count", startCount2).apply();
                if (startCount2 == 4) {
                    SdkCore sdkCore = SdkCore.getInstance();
                    Context applicationContext = application.getApplicationContext();
                    JSONObject jSONObject = new JSONObject(new HashMap());
                    RequestRecorder.getInstance().record("trackEvent", new String[]{"User", jSONObject.toString()});
                    sdkCore.trackEvent(applicationContext, "User");
                }
            } else if (AppContext.getSettingsManager().getInt("push_content_succeeded") > 0) {
                fetchConversionData();
                deactivate();
            }
        }
    };

    /**
     * Must run before any lifecycle event is handled and before getStartCount, both of which need
     * prefs.
     */
    public static void init(Application application2) {
        started = false;
        application = application2;
        prefs = AppContext.getPrefs(PreferenceCategory.APPSFLYER);
        // The timestamp is written once. A store holding start_count but no timestamp gets 0,
        // which puts the three-day window in the past. A fresh store gets the current time.
        if (prefs.contains("first_launch_timestamp")) {
            firstLaunchTime = prefs.getLong("first_launch_timestamp", 0L);
        } else {
            firstLaunchTime = !prefs.contains("start_count") ? System.currentTimeMillis() : 0L;
            prefs.edit().putLong("first_launch_timestamp", firstLaunchTime).apply();
        }
        AppLifecycle.getInstance().addListener(lifecycleCallback);
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Each getter returns null until conversion data with that key has been stored.
     */
    public static String getCampaign() {
        return conversionStore.getValue("campaign");
    }

    public static String getMediaSource() {
        return conversionStore.getValue("media_source");
    }

    public static String getAfStatus() {
        return conversionStore.getValue("af_status");
    }

    public static String getAppUserId() {
        SdkCore.getInstance();
        return SdkCore.getUserId(AppContext.getContext());
    }

    static void updateUninstallToken(Context context, String token) {
        SdkCore.getInstance().updateServerUninstallToken(context, token);
    }

    static void deactivate() {
        active = false;
    }

    /**
     * Returns true at once if the store already holds data. Otherwise it calls the SDK's
     * getConversionData(Context) reflectively and stores a non-null result; a null map or any
     * Throwable gives false.
     */
    static boolean fetchConversionData() {
        if (!conversionStore.values.keySet().isEmpty()) {
            return true;
        }
        try {
            Map map = (Map) AppUtils.invokeMethod(SdkCore.getInstance(), "getConversionData", new Class[]{Context.class}, new Object[]{application.getApplicationContext()});
            if (map != null) {
                conversionStore.putAllValues(map);
                return true;
            }
        } catch (Throwable th) {
            // Conversion data is not available yet.
        }
        return false;
    }

    /**
     * Number of completed set-ups, 0 when never written; prefs must have been set by init.
     */
    static int getStartCount() {
        return prefs.getInt("start_count", 0);
    }
}
