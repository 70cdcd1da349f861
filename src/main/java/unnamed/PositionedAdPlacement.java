/*
 * Placement that also needs a "position" of at least 1, checked after the base fields have parsed.
 * The style comes from the JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PositionedAdPlacement extends AdPlacement {
    public final int position;

    PositionedAdPlacement(JSONObject json) throws JSONException {
        super(json);
        position = json.getInt("position");
        if (position <= 0) {
            throw new JSONException("incorrect position");
        }
    }
}
