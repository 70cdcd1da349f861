package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reason a user can give for not liking or for reporting news: {"id", "title", "extra"}. A
 * reason without a title is a free text field, and extra is its hint; the text typed into it is
 * sent as the title.
 */
public final class FeedbackReason {
    public final String id;
    public final String title;
    public final String extra;

    public FeedbackReason(String id, String title, String extra) {
        this.id = id;
        this.title = title;
        this.extra = extra;
    }

    public static FeedbackReason parse(JSONObject json) throws JSONException {
        return new FeedbackReason(json.getString("id"), json.optString("title"), json.optString("extra"));
    }

    public static JSONObject toJson(FeedbackReason reason) throws JSONException {
        return new JSONObject().put("id", reason.id).put("title", reason.title).put("extra", reason.extra);
    }
}
