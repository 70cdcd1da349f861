package unnamed;

import org.json.JSONObject;

/**
 * What the server answers for a posted comment: its id, and the cache key it is stored under.
 */
public final class CommentData {
    public final String id;
    public final String cacheKey;

    CommentData(String id, String cacheKey) {
        this.id = id;
        this.cacheKey = cacheKey;
    }

    static CommentData fromJson(JSONObject json) {
        return new CommentData(json.optString("id"), json.optString("cache_key"));
    }
}
