package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the AppsFlyer attribution SDK's main object (the SDK and its servers cannot be
 * had): keeps the properties and events it is given, sends nothing, and has no
 * conversion data until its listener is handed some.
 */
public final class SdkCore {
    private static final SdkCore INSTANCE = new SdkCore();
    static final Map<String, String> properties = new HashMap<>();
    public static ConversionDataListener conversionListener;
    String devKey;
    String uninstallToken;

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public static void setProperty(String key, String value) {
        properties.put(key, value);
    }

    public static void setCurrency(String currency) {
        properties.put("currencyCode", currency);
    }

    /** The id the SDK keeps for this install, made on first use. */
    public static String getUserId(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", 0);
        String id = prefs.getString("AF_INSTALLATION", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("AF_INSTALLATION", id).apply();
        }
        return id;
    }

    public void init(Application application, String devKey) {
        this.devKey = devKey;
    }

    final java.util.List<String> events = new java.util.ArrayList<>();

    public void trackEvent(Context context, String name) {
        events.add(name);
    }

    public void updateServerUninstallToken(Context context, String token) {
        this.uninstallToken = token;
    }

    final java.util.List<String> trackingRequests = new java.util.ArrayList<>();

    /** A tracking request of the SDK's own workers (RequestSender): kept by its URL, not sent. */
    static void sendTrackingRequest(SdkCore sdk, Context context, String sessionToken, String url,
            String devKey, String appId, boolean cacheable) {
        sdk.trackingRequests.add(url);
    }

    /** Read reflectively by AppsFlyerTracker; no server answers, so there is no data. */
    public Map<String, String> getConversionData(Context context) {
        return null;
    }
}
