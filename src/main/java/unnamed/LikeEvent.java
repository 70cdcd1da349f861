/*
 * Like on an article that carries a value string and an origin. Each is written to JSON only when
 * it is not empty.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class LikeEvent extends NewsEvent {
    public final String value;
    public final String origin3;

    public LikeEvent(FeedArticle article, String value, String origin3) {
        super(LogEventType.LIKE, article);
        this.value = value;
        this.origin3 = origin3;
    }

    protected LikeEvent(JSONObject json) throws JSONException {
        super(LogEventType.LIKE, json);
        // Missing keys read as empty strings, so a restored event without them writes neither key
        // back.
        this.value = json.optString("value");
        this.origin3 = json.optString("origin");
    }

    @Override
    public final void toJson(JSONObject json) throws JSONException {
        super.toJson(json);
        if (!TextUtils.isEmpty(this.value)) {
            json.put("value", this.value);
        }

        if (!TextUtils.isEmpty(this.origin3)) {
            json.put("origin", this.origin3);
        }
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
