package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of comments, from a comment response's body:
 * {"data": {"comments": [...], "paging": {"has_more": bool, "cursor": "..."}}}.
 */
public final class FeedResponse {
    public final List<Article> items;
    public final Paging paging;

    FeedResponse(List<Article> items, Paging paging) {
        this.items = items;
        this.paging = paging;
    }

    public static FeedResponse fromJson(JSONObject body) throws JSONException {
        JSONObject json = body.getJSONObject("data");
        JSONArray comments = json.optJSONArray("comments");
        List<Article> items = new ArrayList<>();
        for (int i = 0; comments != null && i < comments.length(); i++) {
            items.add(Article.fromJson(comments.getJSONObject(i)));
        }
        JSONObject paging = json.optJSONObject("paging");
        return new FeedResponse(items, paging == null ? new Paging(false, null)
                : new Paging(paging.optBoolean("has_more"), paging.optString("cursor", null)));
    }

    /** Whether more comments follow, and the cursor that asks for them. */
    public static final class Paging {
        public final boolean hasMore;
        public final String cursor;

        Paging(boolean hasMore, String cursor) {
            this.hasMore = hasMore;
            this.cursor = cursor;
        }
    }
}
