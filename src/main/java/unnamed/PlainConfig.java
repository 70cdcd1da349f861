/*
 * Placement config with only the base AdPlacement fields and an unspecified style.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlainConfig extends AdPlacement {

    PlainConfig(JSONObject object) throws JSONException {
        super(object, AdStyle.UNSPECIFIED);
    }

}
