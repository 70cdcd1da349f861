/*
 * Static lookups of device, locale, proxy and app-state values, plus a cached advertising id. The
 * class initializer reads the id and the limit-ad-tracking flag from the platform preferences.
 * fetchAdvertisingId refreshes both on a background thread and writes them back, and the getters
 * return whatever the last load or fetch left. The debug flag, the routing notification and the
 * stage string are independent helpers.
 */
package unnamed;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.android.Browser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

public final class BrowserInfo {
    static String advertisingId;
    static boolean limitAdTracking;
    /**
     * Set from the start of a fetch until its result is applied, so callers arriving in between
     * start nothing.
     */
    static boolean adFetchStarted;
    private static boolean debugEnabled;
    private static String lastRoutingMessage = "";

    static {
        // Restores the values of the last completed fetch, so the getters have them before any
        // fetch runs; the id is null when none was ever saved.
        SharedPreferences preferences = AppContext.getPreferences(PreferenceCategory.OBML_PLATFORM);
        advertisingId = preferences.getString("advertising_id", null);
        limitAdTracking = preferences.getBoolean("limit_ad_tracking",
                false);
    }

    public static String getAdvertisingId() {
        MainThread.prepare();
        return advertisingId;
    }

    public static void fetchAdvertisingId(Context context) {
        // Only one fetch runs at a time. The flag is cleared in onPostExecute, so a later call can
        // refresh the values again.
        if (!adFetchStarted) {
            adFetchStarted = true;

            new AsyncTask<Context, Void, Object[]>() {
                private Object[] fetchInfo(Context... params) {
                    // Defaults are the Android id with tracking not limited. They are
                    // kept when the check fails, the lookup throws, or the lookup returns null.
                    Object[] info = new Object[]{DeviceEnv.getAndroidId(),
                            Boolean.FALSE};
                    // A result of 0 from isGooglePlayServicesAvailable means success, so the
                    // advertising-id lookup is attempted only when Play services are ready.
                    if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(params[0]) == 0) {
                        try {
                            AdvertisingIdClient.Info advertisingIdInfo
                                    = AdvertisingIdClient.getAdvertisingIdInfo(params[0]);
                            if (advertisingIdInfo
                                    != null) {
                                info[0] = advertisingIdInfo.getId();
                                info[1] = advertisingIdInfo.isLimitAdTrackingEnabled();
                            }
                        } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException | SecurityException ignored) {
                        }
                    }
                    return info;
                }

                @Override
                protected Object[] doInBackground(Context... params) {
                    return fetchInfo(params);
                }

                @Override
                protected void onPostExecute(Object[] info) {
                    // onPostExecute runs on the main thread, so the static fields change there.
                    // The result is persisted so the class initializer restores it on the next
                    // process start.
                    adFetchStarted = false;

                    advertisingId = (String) info[0];
                    limitAdTracking = (Boolean) info[1];
                    SharedPreferences.Editor edit = AppContext.getPreferences(PreferenceCategory.OBML_PLATFORM).edit();
                    edit.putString("advertising_id", advertisingId);
                    edit.putBoolean("limit_ad_tracking", limitAdTracking);
                    edit.apply();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[]{context.getApplicationContext()});
        }
    }

    /**
     * Logs msg and posts a one-shot notification that opens Browser; the last message is kept.
     */
    public static void showRoutingInfo(Context context, String msg) {
        Log.e("BrowserData", msg);
        Context tmp = context.getApplicationContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(tmp);
        Intent intent = new Intent(tmp, Browser.class);
        intent.setAction(Intent.ACTION_VIEW);
        PendingIntent pending = PendingIntent.getActivity(tmp, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        builder.setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("Routing info").setContentText(msg)
                .setContentIntent(pending).setAutoCancel(true);

        NotificationManager manager =
                (NotificationManager) tmp.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with the same tag and id each time replaces the previous routing notification
        // instead of adding another.
        manager.notify("routing", 1, builder.build());
        if (!lastRoutingMessage.equals(msg)) {
            lastRoutingMessage = msg;
            // leftover argument array, has no effect
            (new Object[1])[0] = msg;
        }
    }

    /**
     * Builds a fixed prefix, one stage digit from 0 to 4, a semicolon, and then whatever AvroStats
     * appends. A positive version_code gives 4 without looking further; otherwise the first
     * passing check from 3 down wins. Example: no version code, flags check failing and EULA
     * accepted give app/stage/2;.
     */
    public static String getAppStage() {
        StringBuilder stageJson = new StringBuilder()
                .append("app/stage/");
        SettingsManager settingsManager = AppEnvironment.getSettingsManager();
        if (settingsManager.getInt("version_code") > 0) {
            stageJson.append(4);
        } else {
            if (MainThreadScheduler.hasFlags(16 | 32 | 1024)) // every startup stage done
                stageJson.append(3);
            else if (settingsManager.getBoolean("eula_accepted")) {
                stageJson.append(2);
            } else if (settingsManager.getInt("push_content_succeeded") > 0) {
                stageJson.append(1);
            } else {
                stageJson.append(0);
            }
        }
        stageJson.append(";");
        AvroStats.appendStats(stageJson);
        return stageJson.toString();
    }

    public static String getClientId(Context context) {
        // A non-empty preinstall branding wins; otherwise the default client id string resource is
        // returned.
        String branding = PreinstallInfo.getBranding();
        if (!TextUtils.isEmpty(branding)) {
            return branding;
        }
        return context.getString(R.string.default_client_id);
    }

    public static boolean isLimitAdTracking() {
        return limitAdTracking;
    }

    public static String getLanguageTag() {
        return AppUtils.toLanguageTag(Locale.getDefault());
    }

    public static String getHashedDeviceId() {
        // Returns null without the phone-state permission, when the device id is empty, or when
        // the encoding throws. Otherwise it returns the SHA-256 hex of the id's UTF-8 bytes.
        if (PermissionManager.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            String deviceId = AppContext.getTelephonyManager().getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                try {
                    return IoUtils.hashToHex(
                            deviceId.getBytes("UTF-8"),
                            "SHA-256",
                            false);
                } catch (UnsupportedEncodingException ignored) {
                }
            }
        }
        return null;
    }

    public static String getCountryCode() {
        return AppUtils.getCountryCode(Locale.getDefault());
    }

    public static void toggleDebug() {
        // The flag flips on each call and is not persisted, so it starts false in each process.
        BrowserInfo.debugEnabled = !BrowserInfo.debugEnabled;
    }

    public static boolean isDebugEnabled() {
        return BrowserInfo.debugEnabled;
    }

    /**
     * The turbo proxy's local "host:port", for example "localhost:8080", or null while it has none.
     */
    public static String getProxyHostPort() {
        int port = NetworkUtil.getProxyPort();
        // Zero and negative ports both map to null.
        return port <= 0 ? null : "localhost:" + port;
    }

    public static String getSessionId() {
        return AppboyManager.getUserId();
    }

    /**
     * Same "host:port" format for the proxy the app set for the web view, or null when none is set.
     */
    public static String getSecondaryProxyHostPort() {
        ProxyConfig proxy = WebProxyManager.requestedProxy;
        return proxy == null ? null : proxy.host + ":" + proxy.port;
    }
}
