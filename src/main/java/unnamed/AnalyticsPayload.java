package unnamed;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One upload of the queued feed events to the news host (log_session_events): the events and info
 * events as JSON with the extra parameters, whether it is sent in real time, and through what.
 */
final class AnalyticsPayload {
    final NewsRequestQueue client;
    final HostConfig settings;
    final boolean realtime;
    final String body;

    AnalyticsPayload(NewsRequestQueue client, HostConfig settings, boolean realtime, Map<String, String> extraParams,
            List<LogEvent> events, List<LogEvent> infoEvents) {
        this.client = client;
        this.settings = settings;
        this.realtime = realtime;
        JSONObject json = new JSONObject();
        try {
            json.put("news_device_id", settings.userId);
            json.put("events", toJson(events));
            json.put("info_events", toJson(infoEvents));
            for (Map.Entry<String, String> param : extraParams.entrySet()) {
                json.put(param.getKey(), param.getValue());
            }
        } catch (JSONException e) {
            // Only non-finite numbers fail, and events hold none.
        }
        this.body = json.toString();
    }

    private static JSONArray toJson(List<LogEvent> events) throws JSONException {
        JSONArray array = new JSONArray();
        for (LogEvent event : events) {
            JSONObject json = new JSONObject();
            event.toJson(json);
            array.put(json);
        }
        return array;
    }
}
