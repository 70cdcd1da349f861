package unnamed;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-download choices that outlive the download's own record: wifiOnly and pausedByUser, as JSON
 * under the download's file URI in the downloads preferences.
 */
public final class DownloadInfoStore {
    final SharedPreferences preferences = AppContext.getPreferences(PreferenceCategory.DOWNLOADS);

    static String getKey(DownloadItem download) {
        return "info:" + download.file.getUri();
    }

    /** Null for missing or unreadable data. */
    static JSONObject parseJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    final void save(DownloadItem download) {
        JSONObject json = new JSONObject();
        try {
            json.put("wifiOnly", download.wifiOnly);
            json.put("pausedByUser", download.pausedByUser);
        } catch (JSONException e) {
            return;
        }
        preferences.edit().putString(getKey(download), json.toString()).apply();
    }
}
