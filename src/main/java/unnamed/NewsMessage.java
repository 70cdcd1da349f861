package unnamed;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A comment message of the signed-in user (a reply to or a like of their comment), as kept in
 * the newsfeed messages table.
 */
public final class NewsMessage {
    public final int type;
    public final String messageId;
    public final String entryId;
    public final String newsId;
    public final String commentId;
    public final String replyId;
    public final UserInfo user;
    public final String content;
    public final String commentContent;
    public final List<UserInfo> likedUsers;
    public final int likedUserCount;
    public final long timestamp;
    public final String articleTitle;
    public final String articleOriginalUrl;

    public NewsMessage(int type, String messageId, String entryId, String newsId, String commentId, String replyId,
            UserInfo user, String content, String commentContent, List<UserInfo> likedUsers, int likedUserCount,
            long timestamp, String articleTitle, String articleOriginalUrl) {
        this.type = type;
        this.messageId = messageId;
        this.entryId = entryId;
        this.newsId = newsId;
        this.commentId = commentId;
        this.replyId = replyId;
        this.user = user;
        this.content = content;
        this.commentContent = commentContent;
        this.likedUsers = likedUsers;
        this.likedUserCount = likedUserCount;
        this.timestamp = timestamp;
        this.articleTitle = articleTitle;
        this.articleOriginalUrl = articleOriginalUrl;
    }

    /**
     * One message of the server's message list (ContentPage's "content"), under the keys of the
     * messages table's columns. user and liked_users may be missing.
     */
    public static NewsMessage fromJson(JSONObject json) throws JSONException {
        JSONObject user = json.optJSONObject("user");
        JSONArray likedUsers = json.optJSONArray("liked_users");
        return new NewsMessage(json.getInt("message_type"), json.getString("message_id"),
                json.optString("entry_id"), json.optString("news_id"), json.optString("comment_id", null),
                json.optString("reply_id", null), user == null ? null : UserInfo.fromJson(user),
                json.optString("content"), json.optString("comment_content"),
                likedUsers == null ? Collections.<UserInfo>emptyList() : UserInfo.fromJsonArray(likedUsers),
                json.optInt("liked_user_count"), json.optLong("timestamp"), json.optString("article_title"),
                json.optString("article_original_url"));
    }
}
