package unnamed;

import android.net.Uri;

import java.util.List;

/** A promoted article of the feed: shown as it comes, its related articles are never fetched. */
public final class NewsPromoArticle extends FeedArticle {
    public NewsPromoArticle(String title, String type, String summary, String sourceName, Uri originalImageUrl,
            ArticleOpenType openType, Uri instaUrl, Uri pageUrl, Uri sourceUrl, long dateTime, String categoryId,
            String categoryName, int likeCount, int commentCount, int shareCount, List<ReactionType> emotions,
            String newsId, ArticleMeta cardEntry, List<FeedbackTag> feedbackReasons, List<FeedbackTag> feedbackReasonNames,
            RequestCallback source) {
        super(title, type, summary, sourceName, originalImageUrl, openType, instaUrl, pageUrl, sourceUrl, dateTime,
                categoryId, categoryName, likeCount, commentCount, shareCount, emotions, newsId, cardEntry,
                feedbackReasons, feedbackReasonNames, source);
    }
}
