/*
 * Item parser for AdPlacementList that turns each merged JSON entry into a plain AdPlacement, with
 * the style read from the entry's own "style" key.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class AdPlacementParser implements JsonItemParser<AdPlacement> {
    final AdConfig config;

    AdPlacementParser(AdConfig config) {
        this.config = config;
    }

    @Override
    public final AdPlacement parse(JSONObject json) throws JSONException {
        AdPlacement pc;
        pc = new AdPlacement(json);
        return pc;
    }
}
