package unnamed;

import org.json.JSONObject;

/**
 * A user of the news account response: its id (fid) and token; either is null when absent.
 */
public final class NewsAccountUser {
    public final String fid;
    public final String token;

    NewsAccountUser(String fid, String token) {
        this.fid = fid;
        this.token = token;
    }

    static NewsAccountUser fromJson(JSONObject json) {
        return new NewsAccountUser(json.optString("fid", null), json.optString("token", null));
    }
}
