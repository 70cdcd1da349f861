/*
 * Four integer values, one per network quality tier, read from a JSON object;
 * ProviderConfig.valueFor picks one of them by connection code.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkQualityThresholds {

    public final int unknown;
    public final int slow;
    public final int medium;
    public final int fast;

    private NetworkQualityThresholds(final int unknown, final int slow, final int medium, final int fast) {
        this.unknown = unknown;
        this.slow = slow;
        this.medium = medium;
        this.fast = fast;
    }

    /**
     * A null object gives all four tiers the default; otherwise each absent tier key falls back to
     * it. For example, {"slow":2} with default 7 gives 7, 2, 7, 7.
     */
    static NetworkQualityThresholds parse(final JSONObject object, final int defaultValue) throws JSONException {
        if (object == null) {
            return new NetworkQualityThresholds(defaultValue, defaultValue, defaultValue, defaultValue);
        } else {
            return new NetworkQualityThresholds(
                    object.optInt("unknown", defaultValue),
                    object.optInt("slow", defaultValue),
                    object.optInt("medium", defaultValue),
                    object.optInt("fast", defaultValue)
            );
        }
    }

}
