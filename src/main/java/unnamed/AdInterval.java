/*
 * Parses an interval rule: a positive "interval" count and a non-empty "repeat" list of
 * placements, each placement built with its own "style". A bad value raises JSONException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdInterval {
    public final int interval;
    public final List<AdPlacement> placements;

    private AdInterval(int interval, List<AdPlacement> placements) {
        this.interval = interval;
        // The list built in parse is reachable only through this read-only view, so it cannot
        // change after parsing.
        this.placements = Collections.unmodifiableList(placements);
    }

    static AdInterval parse(JSONObject json) throws JSONException {
        int i = json.getInt("interval");
        if (i <= 0) {
            throw new JSONException("incorrect interval");
        }
        JSONArray a = json.getJSONArray("repeat");
        if (a.length() == 0) {
            throw new JSONException("empty interval repeat config");
        }
        final List<AdPlacement> p = new ArrayList<>(a.length());
        for (int x = 0, n = a.length(); x < n; ++x) {
            p.add(new AdPlacement(a.getJSONObject(x)));
        }
        return new AdInterval(i, p);
    }

}
