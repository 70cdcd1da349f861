package unnamed;

import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionParamsBuilder
{
    final RequestQueue3 client;
    final HostConfig user;

    public SessionParamsBuilder(
            RequestQueue3 client, HostConfig user)
    {
        this.client = client;
        this.user = user;
    }

    /**
     * SHA-256 digest of the UTF-8 bytes; null input and an encoding failure both give an empty
     * string.
     */
    private static String sha256Hex(String string)
    {
        if (string == null)
            return "";
        try
        {
            return AppUtils.digest(
                    string.getBytes("UTF-8"), "SHA-256", false);
        } catch (UnsupportedEncodingException e)
        {
            return "";
        }
    }

    /**
     * Returns {"session_params": {...}}; the inner object is attached first, so fields put into it
     * afterwards still appear in the result.
     */
    static JSONObject buildSessionParams(HostConfig hostConfig)
    {
        JSONObject object = new JSONObject();
        JSONObject sessionParams = new JSONObject();
        try
        {
            object.put("session_params", sessionParams);
            sessionParams.put("product", "mini");
            Location locationOpt = LocationTracker
                    .getInstance().getLastKnownLocation();
            // location is left out when there is no last known location.
            if (locationOpt != null)
            {
                JSONObject locationObj = new JSONObject();
                locationObj.put("longitude",
                        AppUtils.formatCoordinate(locationOpt.getLongitude()));
                locationObj.put("latitude",
                        AppUtils.formatCoordinate(locationOpt.getLatitude()));
                sessionParams.put("location", locationObj);
            }

            String country = FlagUtils.getCountryCode();
            // An empty country code falls back to a second source; the result is upper-cased with
            // a fixed locale so the device locale cannot change the letters.
            if (TextUtils.isEmpty(country))
                country = FlagUtils.getFallbackCountryCode();
            country = AppUtils.normalizeCountry(country);
            sessionParams.put("country", country.toUpperCase(Locale.US));

            sessionParams.put(
                    "system_language", AppUtils.toLanguageString(LocaleUtils.getSystemLocale()));
            sessionParams.put(
                    "screen_height", DensityUtils.getScreenHeight());
            sessionParams.put(
                    "screen_width", DensityUtils.getScreenWidth());
            sessionParams.put(
                    "news_device_id", hostConfig.userId);
            sessionParams.put(
                    "manufacturer", Build.MANUFACTURER);
            sessionParams.put("phone_model", Build.MODEL);
            sessionParams.put(
                    "os", "Android/" + Build.VERSION.RELEASE);
            PackageInfo packageInfo = FlagUtils.getPackageInfo(
                    AppContext.getContext());
            if (packageInfo != null)
                sessionParams.put(
                        "app_version", packageInfo.versionName);

            sessionParams.put("app_language",
                    Locale.getDefault().toString());
            // Current UTC offset in milliseconds, including daylight saving, e.g. 3600000 for
            // UTC+1.
            sessionParams.put(
                    "timezone", TimeZone.getDefault().getOffset(
                            System.currentTimeMillis()));
            // Only a digest of the installation id is sent, never the id itself.
            String opId = sha256Hex(InstallationId.get());
            sessionParams.put("opera_id", opId);

            sessionParams.put(
                    "appboy_id", BrowserInfo.getSessionId());

            DiscoverUser discoverInfo =
                    DiscoverManager.getUser();
            // discover_id is present only when a user exists.
            if (discoverInfo != null)
                sessionParams.put(
                        "discover_id", discoverInfo.id);
        } catch (JSONException e)
        {
        }
        // A JSON failure leaves the fields added so far in place.
        return object;
    }
}
