/*
 * Ad slot given by a placement id. fromJson leaves the style UNSPECIFIED, while fromJsonWithStyle
 * reads an optional style. A missing pid throws JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class FallbackAd extends AdSource {

    private FallbackAd(AdStyle style, String pid) {
        super(style, pid);
    }

    private FallbackAd(String pid) {
        super(AdStyle.UNSPECIFIED, pid);
    }

    static FallbackAd fromJson(JSONObject json) throws JSONException {
        return new FallbackAd(json.getString("pid"));
    }

    static FallbackAd fromJsonWithStyle(JSONObject json) throws JSONException {
        AdStyle style = AdStyle.fromValue(json.optString("style"));
        return new FallbackAd(style, json.getString("pid"));
    }
}
