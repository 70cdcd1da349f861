/*
 * Reads and writes a NewsEventBatch as a JSON object holding the device id, the feed host and an
 * events array encoded by the event codec.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NewsEventBatchCodec
implements JsonCodec
{
    @Override
    public final Object fromJson(JSONObject json)
      throws JSONException
    {
        String deviceId = json.getString("news_device_id");
        String feedHost = json.getString("news_feed_host");
        NewsEventBatch batch = new NewsEventBatch(deviceId, feedHost, (byte)0);
        // The events key is required. A missing key or a malformed event throws, and no batch is
        // returned.
        JSONArray eventArray = json.getJSONArray("events");
        for (int i = 0; i < eventArray.length(); i++)
        {
            PushAnalyticsEvent event = PushAnalyticsEvent.JSON_CODEC.fromJson(eventArray.getJSONObject(i));
            // Events are added one at a time through the bounded list, so an array of 600 events
            // keeps only the last 500.
            batch.events.add(event);
        }
        return batch;
    }

    @Override
    public final JSONObject toJson(Object value)
      throws JSONException
    {
        NewsEventBatch batch = (NewsEventBatch)value;
        JSONObject json = new JSONObject();
        json.put("news_device_id", batch.deviceId);
        json.put("news_feed_host", batch.feedHost);
        // Events are written oldest first, which matches the order fromJson reads them.
        json.put("events", batch.events.toJsonArray());
        return json;
    }
}
