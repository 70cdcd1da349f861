package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rule with timing and priority settings.
 */
public final class InAppRule implements JsonValueProvider {

    final long startTime;

    final long endTime;

    final int priority;

    final int minSecondsSinceLastTrigger;

    final int delay;

    final int timeout;

    final ReEligibility eligibility;

    /**
     * Create a rule from a Json object.
     *
     * @param json The json configuration of the rule.
     */
    public InAppRule(JSONObject json) {
        // Absent keys default to -1 for the times, minimum gap and timeout, and to 0 for priority
        // and delay; they are written back unchanged.
        this.startTime = json.optLong("start_time", -1L);
        this.endTime = json.optLong("end_time", -1L);
        this.priority = json.optInt("priority", 0);
        this.minSecondsSinceLastTrigger = json.optInt("min_seconds_since_last_trigger", -1);
        this.delay =  json.optInt("delay", 0);
        this.timeout = json.optInt("timeout", -1);

        // re_eligibility is read from this same top-level object, not a nested one.
        this.eligibility = new ReEligibility(json);
    }

    private JSONObject buildJson() {
        try {
            // Starts from the eligibility JSON so that all keys end up in one flat object, the
            // layout the constructor reads.
            JSONObject json = (JSONObject) this.eligibility.toJsonValue();
            json.put("start_time", this.startTime);
            json.put("end_time", this.endTime);
            json.put("priority", this.priority);
            json.put("min_seconds_since_last_trigger", this.minSecondsSinceLastTrigger);
            json.put("timeout", this.timeout);
            json.put("delay", this.delay);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns the rule as a json object
     *
     * @return A Json object.
     */
    @Override
    public final Object toJsonValue() {
        return buildJson();
    }
}
