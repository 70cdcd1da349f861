/*
 * Matches only TestEvent instances and serialises to {"type":"test"}; it has no configuration.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Predicates for selecting a {@link TestEvent}.
 */
public final class TestFilter implements Filter {

    /**
     * Static because the output never depends on instance state.
     */
    private static JSONObject buildJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", "test");

            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final boolean matches(Event event) {
        // instanceof is false for null, so a null event does not match.
        return (event instanceof TestEvent);
    }

    @Override
    public final Object toJsonValue() {
        return buildJson();
    }
}
