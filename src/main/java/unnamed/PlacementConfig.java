/*
 * Ad layout for one placement: fixed-position slots sorted by position, an optional repeating
 * interval config and an allowAtEnd flag. fromJson requires at least one of fixed or interval, and
 * any bad entry fails the whole placement.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PlacementConfig {

    public final List<FixedPositionAd> fixed;
    public final IntervalConfig interval;
    public final boolean allowAtEnd;

    private PlacementConfig(List<FixedPositionAd> fixed,
                            IntervalConfig interval, boolean allowAtEnd) {
        this.fixed = fixed;
        this.interval = interval;
        this.allowAtEnd = allowAtEnd;
    }

    static PlacementConfig fromJson(JSONObject json) throws JSONException {
        final List<FixedPositionAd> fixed;
        final IntervalConfig interval;

        JSONArray ja = json.optJSONArray("fixed");
        // A missing or empty fixed array gives null, not an empty list.
        if (ja != null && ja.length() > 0) {
            boolean notSorted = false;
            fixed = new ArrayList<>(ja.length());
            for (int i = 0; i < ja.length(); i++) {
                final FixedPositionAd fad = FixedPositionAd.fromJson(ja.getJSONObject(i));
                // Only an out-of-order neighbour triggers sorting; for example, positions 2, 5, 3
                // set the flag at 3.
                if (i > 0 && fad.position < fixed.get(i - 1).position)
                    notSorted = true;
                fixed.add(fad);
            }
            if (notSorted) {
                // stable sort by position, keeping the original order for equal positions
                final List<FixedPositionAd> original = new ArrayList<>(fixed);
                Collections.sort(fixed, new FixedPositionComparator(original));
            }
        } else {
            fixed = null;
        }

        JSONObject jo = json.optJSONObject("interval");
        if (jo != null) {
            interval = IntervalConfig.fromJson(jo);
        } else {
            interval = null;
        }

        // IntervalConfig never yields an empty repeat list, so in practice this throws only when
        // both fixed and interval are absent.
        if (((fixed == null || fixed.isEmpty()) && (interval == null || interval.repeat.isEmpty())))
            throw new JSONException("either fixed or interval config must be available");
        // allowAtEnd is false when missing.
        return new PlacementConfig(fixed, interval, json.optBoolean("allowAtEnd"));
    }
}
