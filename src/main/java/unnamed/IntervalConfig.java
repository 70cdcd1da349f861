/*
 * Parses an interval config: a positive interval and a non-empty repeat list of styled FallbackAd
 * slots.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class IntervalConfig {

    public final int interval;
    public final List<FallbackAd> repeat;

    private IntervalConfig(int interval, List<FallbackAd> repeat) {
        this.interval = interval;
        this.repeat = repeat;
    }

    static IntervalConfig fromJson(JSONObject json) throws JSONException {
        int interval = json.getInt("interval");
        // An interval of 0 or below is rejected.
        if (interval <= 0)
            throw new JSONException("incorrect interval");

        final JSONArray ja = json.getJSONArray("repeat");
        // repeat must be present and non-empty, so a parsed config always has at least one slot.
        if (ja.length() == 0)
            throw new JSONException("empty interval repeat config");
        final List<FallbackAd> repeat = new ArrayList<>(ja.length());
        for (int i = 0; i < ja.length(); i++) {
            // One bad entry fails the whole interval config.
            repeat.add(FallbackAd.fromJsonWithStyle(ja.getJSONObject(i)));
        }
        return new IntervalConfig(interval, repeat);
    }
}
