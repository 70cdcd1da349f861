/*
 * Builds a two-level filter tree from "data.property_filters", an array of arrays of property
 * filter objects, and matches events against it. Every outer element must match, and within one
 * inner array any single filter is enough. Serialising writes the tree back in the same
 * nested-array shape under "data".
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filter that matches events against a set of property filters.
 */
public abstract class PropertyFilters implements Filter {
    private static final String TAG = LogUtil.tagFor(PropertyFilters.class);

    AllFilter rootFilter;

    public PropertyFilters(JSONObject json) throws JSONException {
        // getJSONObject and getJSONArray throw JSONException when "data" or "property_filters" is
        // missing, so construction fails rather than producing an empty tree.
        JSONArray orDimension = json.getJSONObject("data")
                .getJSONArray("property_filters");

        List<Filter> andFilters = new ArrayList<>();
        // For [[a, b], [c]] this yields All(Any(a, b), Any(c)), which matches when (a or b) and c.
        for (int i = 0; i < orDimension.length(); i++) {
            JSONArray andDimension = orDimension.getJSONArray(i);

            List<Filter> orFilters = new ArrayList<>();
            for (int j = 0; j < andDimension.length(); j++) {
                JSONObject propertyFilter = andDimension.getJSONObject(j);
                Filter filter = new PropertyFilter(propertyFilter);

                orFilters.add(filter);
            }

            // An empty inner array gives an AnyFilter that never matches, which makes the whole
            // root fail.
            andFilters.add(new AnyFilter(orFilters));
        }

        // With an empty outer array the AllFilter has no children and returns false, so nothing
        // matches.
        this.rootFilter = new AllFilter(andFilters);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            JSONObject data = new JSONObject();
            // The root's array holds each AnyFilter's own array, reproducing the parsed nesting.
            data.put("property_filters", this.rootFilter.toJsonArray());

            json.put("data", data);
        } catch (JSONException e) {
            LogUtil.log(TAG, "Caught exception creating Json.", e);
        }

        return json;
    }

    @Override
    public boolean matches(Event event) {
        return this.rootFilter.matches(event);
    }

    @Override
    public Object toJsonValue() {
        return this.toJson();
    }
}
