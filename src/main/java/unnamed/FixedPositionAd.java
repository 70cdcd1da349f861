/*
 * An ad slot pinned to a list position, with a required positive position and pid and an optional
 * style.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class FixedPositionAd extends AdSource {

    public final int position;

    private FixedPositionAd(AdStyle style, String pid, int position) {
        super(style, pid);
        this.position = position;
    }

    static FixedPositionAd fromJson(JSONObject json) throws JSONException {
        AdStyle style = AdStyle.fromValue(json.optString("style"));
        int position = json.getInt("position");
        // A position of 0 or below throws, which fails the whole placement config.
        if (position <= 0)
            throw new JSONException("incorrect position");
        return new FixedPositionAd(style, json.getString("pid"), position);
    }
}
