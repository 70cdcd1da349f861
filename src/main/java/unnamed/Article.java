package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One comment on a news article: its author (user), the user it replies to (userInfo), its text,
 * and the first replies loaded with it (links, of linkCount in all). A comment that is still being
 * posted has the id "FAKE".
 */
public final class Article {
    public final String id;
    public final String sourceId;
    public final String articleId;
    public final UserInfo user;
    public final String cacheKey;
    public String text;
    public String title;
    public UserInfo userInfo;
    /** Seconds since the epoch. */
    public long timestamp;
    /** The list it shows in: "hot" or "latest". */
    public String section;
    public String sessionId;
    public String parentId;
    public String refId;
    public String linkId;
    public int selectedFlag;
    public int voteCount;
    public int linkCount;
    public final List<Article> links = new ArrayList<>();

    public Article(String id, String sourceId, String articleId, UserInfo user, String cacheKey) {
        this.id = id;
        this.sourceId = sourceId;
        this.articleId = articleId;
        this.user = user;
        this.cacheKey = cacheKey;
    }

    public static boolean isFake(Article article) {
        return "FAKE".equals(article.id);
    }

    /** A comment not yet known to the server: actions on it need no request. */
    public static boolean isLocal(Article article) {
        return isFake(article);
    }

    static Article fromJson(JSONObject json) throws JSONException {
        Article article = new Article(json.getString("id"), json.optString("eid"), json.optString("nid"),
                UserInfo.fromJson(json.getJSONObject("user")), json.optString("cache_key"));
        article.text = json.optString("content");
        JSONObject replyTo = json.optJSONObject("reply_to");
        article.userInfo = replyTo != null ? UserInfo.fromJson(replyTo) : null;
        article.timestamp = json.optLong("timestamp");
        article.parentId = json.optString("parent_id", null);
        article.refId = json.optString("ref_id", null);
        article.linkId = json.optString("link_id", null);
        article.selectedFlag = json.optInt("selected");
        article.voteCount = json.optInt("like_count");
        JSONArray replies = json.optJSONArray("replies");
        if (replies != null) {
            for (int i = 0; i < replies.length(); i++) {
                article.links.add(fromJson(replies.getJSONObject(i)));
            }
        }
        article.linkCount = json.optInt("reply_count", article.links.size());
        return article;
    }
}
