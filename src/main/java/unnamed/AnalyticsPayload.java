package unnamed;

import android.content.pm.PackageInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serialises device id, app version, experiments, access type and both event lists into one JSON
 * string.
 */
public final class AnalyticsPayload
{
    final RequestQueue3 client;
    final HostConfig user;
    final boolean enabled;
    final String payload;

    public AnalyticsPayload(
            RequestQueue3 client, HostConfig user, boolean enabled,
            Map<String, String> experiments, List<LogEvent> events,
            List<LogEvent> videoEvents)
    {
        this.client = client;
        this.user = user;
        this.enabled = enabled;
        // Built once here; later changes to the passed map or lists do not reach the payload.
        this.payload = buildPayload(user, experiments, events, videoEvents);
    }

    private static String buildPayload(
            HostConfig user, Map<String, String> experiments,
            List<LogEvent> events, List<LogEvent> videoEvents)
    {
        JSONObject o = new JSONObject();
        try
        {
            o.put("news_device_id", user.userId);

            PackageInfo packageInfo = FlagUtils.getPackageInfo(AppContext.getContext());
            // app_version is left out when package info is unavailable.
            if (packageInfo != null)
                o.put("app_version", packageInfo.versionName);

            o.put("experiments", experimentsToJson(experiments));
            o.put("access_type", AppUtils.getAccessType());
            o.put("events", eventsToJson(events));
            o.put("video_events", eventsToJson(videoEvents));
        } catch (JSONException e) {}

        return o.toString();
    }

    private static JSONArray eventsToJson(List<LogEvent> events) throws JSONException
    {
        JSONArray eventsJson = new JSONArray();

        // The list must be non-null; an empty list gives [].
        for (LogEvent e : events)
        {
            JSONObject json = new JSONObject();
            e.toJson(json);
            eventsJson.put(json);
        }

        return eventsJson;
    }

    private static JSONObject experimentsToJson(Map<String, String> experiments) throws JSONException
    {
        JSONObject experimentsJson = new JSONObject();

        for (Map.Entry<String, String> e : experiments.entrySet())
            experimentsJson.put(e.getKey(), e.getValue());

        return experimentsJson;
    }
}
