package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A news list response of the version B API: its request id and its entries ("articles"). */
public final class NewsResponse {
    public final String requestId;
    public final NewsEntry[] entries;

    public NewsResponse(String requestId, NewsEntry[] entries) {
        this.requestId = requestId;
        this.entries = entries;
    }

    /** Throws JSONException when request_id or the articles array is missing. */
    public static NewsResponse parse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        return new NewsResponse(json.getString("request_id"), NewsEntry.parseEntries(json, "articles"));
    }
}
