package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Re-eligibility rule.
 */
public final class ReEligibility implements JsonValueProvider {

    final int reEligibility;

    /**
     * Create a rule from a Json object.
     *
     * @param json The json configuration of the rule.
     */
    public ReEligibility(JSONObject json) {
        // A missing key gives -1, and getReEligibility maps it to null.
        this.reEligibility = json.optInt("re_eligibility", -1);
    }

    private JSONObject buildJson() {
        try {
            JSONObject json = new JSONObject();
            // The raw value is written, so -1 and 0 round-trip unchanged.
            json.put("re_eligibility", this.reEligibility);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    public final Integer getReEligibility() {
        // Zero and negative values come back as null. Example: 0 → null, 3600 → 3600.
        return reEligibility > 0 ? Integer.valueOf(reEligibility) : null;
    }

    @Override
    public final Object toJsonValue() {
        return buildJson();
    }
}
