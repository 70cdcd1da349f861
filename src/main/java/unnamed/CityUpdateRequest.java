/*
 * Holds the request queue, host config and prefs for one city subscription upload, and turns a
 * list of city ids into its JSON body.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityUpdateRequest
{
    private static final String TAG = CityUpdateRequest.class.getSimpleName();

    final NewsRequestQueue client;
    final HostConfig user;
    final NewsFeedPrefs hosts;

    public CityUpdateRequest(NewsRequestQueue client, HostConfig user, NewsFeedPrefs hosts)
    {
        this.client = client;
        this.user = user;
        this.hosts = hosts;
    }

    /**
     * Returns {news_device_id, city_list: [{city_id}, ...]} as a string. It returns null for a
     * null list or if a put throws. An empty list still gives a body, with an empty city_list.
     */
    final String buildRequestBody(List<String> list)
    {
        try
        {
            if (list != null)
            {
                JSONArray cities = new JSONArray();
                for (String cityId : list)
                    cities.put(new JSONObject().put("city_id", cityId));
                return new JSONObject()
                        .put("news_device_id", user.userId)
                        .put("city_list", cities)
                        .toString();
            }
        } catch (JSONException t) {}
        return null;
    }
}
