/*
 * Article page ad slot: a placement id plus an optional style; a missing pid throws JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class PageAd extends AdSource {

    private PageAd(AdStyle style, String pid) {
        super(style, pid);
    }

    static PageAd fromJson(JSONObject json) throws JSONException {
        AdStyle style = AdStyle.fromValue(json.optString("style"));
        return new PageAd(style, json.getString("pid"));
    }
}
