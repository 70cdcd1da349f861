/*
 * Holds a device id, a feed host and a BoundedList of news events created with capacity 500, and
 * converts the whole state to and from a JSON object whose events array is encoded element by
 * element with NewsEvent's converter.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NewsFeedState {

    final static JsonConverter<NewsFeedState> SERIALIZER = new JsonConverter<NewsFeedState>() {
        @NonNull
        @Override
        public NewsFeedState fromJson(@NonNull JSONObject json) throws JSONException {
            NewsFeedState state = new NewsFeedState(json.getString("news_device_id"), json.getString("news_feed_host"));
            // getJSONArray throws when the events key is absent, so stored state must always carry
            // an array, even an empty one.
            JSONArray arr = json.getJSONArray("events");
            for (int i = 0; i < arr.length(); i++) {
                // Events are appended in array order through the bounded list, so its capacity
                // rules apply while loading as well.
                state.events.add(NewsEvent.SERIALIZER.fromJson(arr.getJSONObject(i)));
            }
            return state;
        }

        @NonNull
        @Override
        public JSONObject toJson(@NonNull NewsFeedState deviceRegistration) throws JSONException {
            JSONObject json = new JSONObject();
            json.put("news_device_id", deviceRegistration.deviceId);
            json.put("news_feed_host", deviceRegistration.feedHost);
            json.put("events", deviceRegistration.events.toJsonArray());
            return json;
        }
    };

    @NonNull
    public final String deviceId;

    @NonNull
    public final String feedHost;

    @NonNull
    public final BoundedList<NewsEvent> events = new BoundedList<>(500, NewsEvent.SERIALIZER);

    NewsFeedState(@NonNull String deviceId, @NonNull String feedHost) {
        this.deviceId = IoUtils.checkNotNull(deviceId);
        this.feedHost = IoUtils.checkNotNull(feedHost);
    }
}
