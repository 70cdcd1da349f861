package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * A news item with an added banner and logo. Everything else goes unchanged to NewsfeedArticle,
 * including equality by entry id and exact class.
 */
public final class PromotedNews extends NewsfeedArticle {
    public final Uri bannerUri;
    public final Uri logoUri;

    public PromotedNews(String id, String type, String summary, String sourceName, Uri thumbnail, ArticleOpenType openType, Uri newsUri, Uri originalUrl, Uri sourceUri, long timestamp, String dataSource, String category, int shareCount, int likeCount, int dislikeCount, List<ReactionType> reactionTypes, Uri imageUri, String newsId, Uri bannerUri, Uri logoUri, ArticleRefs entry, List<FeedbackReason> headerTags, List<FeedbackReason> footerTags, ChannelFeed feed) {
        super(id, type, summary, sourceName, thumbnail, openType, newsUri, originalUrl, sourceUri, timestamp, dataSource, category, shareCount, likeCount, dislikeCount, reactionTypes, imageUri, newsId, entry, headerTags, footerTags, feed);
        this.bannerUri = bannerUri;
        this.logoUri = logoUri;
    }
}
