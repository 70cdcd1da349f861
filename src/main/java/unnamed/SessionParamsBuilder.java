/*
 * Builds the session info JSON for the news host: device, OS, app, locale and screen facts plus
 * the news device id. The queue and config are kept in fields. createSessionInfo is static and
 * reads only the config it is given and global device state.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session info upload (log_session_info): what this device and app are, for the news host.
 */
final class SessionParamsBuilder {
    final NewsRequestQueue client;
    final HostConfig settings;

    SessionParamsBuilder(NewsRequestQueue client, HostConfig settings) {
        this.client = client;
        this.settings = settings;
    }

    static JSONObject createSessionInfo(HostConfig session) {
        JSONObject info = new JSONObject();
        try {
            LowercasePair language = session.endpoint.key;
            // Uses the first item of the endpoint key pair when it is present, else the language
            // code of the default locale.
            info.put("app_language", language != null ? language.first : Locale.getDefault().getLanguage());
            info.put("app_version", DeviceEnv.getPackageVersionName(AppContext.getContext().getPackageName()));
            info.put("country", DeviceEnv.getCountryIso());
            info.put("manufacturer", Build.MANUFACTURER);
            // A null id leaves the key out, since JSONObject.put with a null value removes the
            // key.
            info.put("news_device_id", session.userId);
            info.put("os", "Android " + Build.VERSION.RELEASE);
            info.put("phone_model", Build.MODEL);
            info.put("product", Build.PRODUCT);
            // Read from the system resources, not from an activity context, so they are
            // whole-display pixel counts.
            info.put("screen_height", Resources.getSystem().getDisplayMetrics().heightPixels);
            info.put("screen_width", Resources.getSystem().getDisplayMetrics().widthPixels);
            info.put("system_language", IoUtils.formatLocale(Locale.getDefault()));
            info.put("timezone", TimeZone.getDefault().getID());
        } catch (JSONException e) {
            // Only non-finite numbers fail, and none are put.
        }
        return info;
    }
}
