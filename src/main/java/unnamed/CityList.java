/*
 * Parses a JSON array of city entries into a list of City objects and finds a city by id.
 * Validation in fromJson is all or nothing: the first bad entry throws and no list is returned.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityList {
    public final List<City> cities;

    public CityList(List<City> cities) {
        this.cities = cities;
    }

    /**
     * Each city_id must be non-empty and start with "city_", and display_name and logo must be
     * non-empty; getString also throws when a key is missing. index_name goes through optString,
     * so a missing one becomes an empty string. An empty array gives an empty list.
     */
    public static CityList fromJson(JSONArray jsonArray) throws JSONException {
        List<City> list = new ArrayList<>();
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject info = jsonArray.getJSONObject(i);
                String url = info.getString("city_id");
                if (TextUtils.isEmpty(url) || !url.startsWith("city_"))
                    throw new JSONException("invalid city id");
                String displayName = info.getString("display_name");
                if (TextUtils.isEmpty(displayName))
                    throw new JSONException("invalid display name");
                String logo = info.getString("logo");
                if (TextUtils.isEmpty(logo))
                    throw new JSONException("invalid logo");
                list.add(new City(url, info.optString("index_name"), displayName, logo));
            }
        }

        return new CityList(list);
    }

    /**
     * Scans in list order and returns the first match, or null if none; TextUtils.equals also
     * counts two nulls as equal.
     */
    public final City findCityById(String id) {
        for (City c : cities) {
            if (TextUtils.equals(id, c.id)) {
                return c;
            }
        }
        return null;
    }
}
