/*
 * Reads and writes a PushAnalyticsEvent as JSON with the keys origin, news_entry_id, rule_id,
 * action_type and ts.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class PushAnalyticsEventCodec
implements JsonCodec
{
    @Override
    public final Object fromJson(JSONObject json)
      throws JSONException
    {
        // An event stored without an origin reads back as firebase.
        String origin = json.optString("origin", "firebase");
        String newsEntryId = json.getString("news_entry_id");
        // A missing rule_id reads as null. news_entry_id, action_type and ts are required and
        // throw when absent.
        String ruleId = json.optString("rule_id", null);
        String actionType = json.getString("action_type");
        long timestamp = json.getLong("ts");
        return new PushAnalyticsEvent(origin, newsEntryId, ruleId, actionType, timestamp, (byte)0);
    }

    @Override
    public final JSONObject toJson(Object value)
      throws JSONException
    {
        PushAnalyticsEvent event = (PushAnalyticsEvent)value;
        JSONObject json = new JSONObject();
        json.put("origin", event.origin);
        json.put("news_entry_id", event.newsEntryId);
        // A null rule id or origin removes its key. The origin then reads back as firebase, not
        // null.
        json.put("rule_id", event.ruleId);
        json.put("action_type", event.actionType);
        json.put("ts", event.timestamp);
        return json;
    }
}
