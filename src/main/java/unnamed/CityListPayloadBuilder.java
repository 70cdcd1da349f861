/*
 * Holds the network client, user endpoint and preferences needed to sync a user's local-news
 * cities, and turns a list of city ids into the JSON body sent to the server.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListPayloadBuilder {
    private static final String TAG = CityListPayloadBuilder.class.getSimpleName();
    final NetworkClient httpClient;
    final UserEndpoint config;
    final NewsFeedPrefs newsDeviceTracker;

    public CityListPayloadBuilder(NetworkClient networkClient, UserEndpoint config, NewsFeedPrefs newsDeviceTracker) {
        this.httpClient = networkClient;
        this.config = config;
        this.newsDeviceTracker = newsDeviceTracker;
    }

    /**
     * Builds {"news_device_id": userId, "city_list": [{"city_id": ...}, ...]}. For example, the
     * list ["12"] becomes one entry whose city_id is "12".
     */
    final String buildPayload(List<String> cities) {
        try {
            // A null list gives null, which LocalNewsManager treats as nothing to send. An empty
            // list still gives a payload with an empty city_list.
            if (cities != null) {
                JSONArray cityArray = new JSONArray();
                for (String city : cities) {
                    JSONObject payload = new JSONObject();
                    payload.put("city_id", city);
                    cityArray.put(payload);
                }

                JSONObject root = new JSONObject();
                root.put("news_device_id", this.config.userId);
                root.put("city_list", cityArray);
                return root.toString();
            }
        } catch (JSONException e) {}
        return null;
    }
}
