package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns one merged entry from AdPlacementList.parseList into a placement.
 */
interface JsonItemParser<E extends AdPlacement> {
    /**
     * Parse the json object snippet and return the parsed object.
     */
    E parse(JSONObject json) throws JSONException;
}
