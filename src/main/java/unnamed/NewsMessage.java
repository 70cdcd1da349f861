package unnamed;

import java.util.List;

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
}
