package unnamed;

import android.net.Uri;

import java.util.List;

/** A "top_news" news entry: an article shown with its publisher's logo. */
public final class TopNewsArticle extends FeedArticle {
    public final Uri logoUrl;

    public TopNewsArticle(String title, String type, String summary, String sourceName, Uri originalImageUrl,
            ArticleOpenType openType, Uri instaUrl, Uri pageUrl, Uri sourceUrl, long dateTime, String categoryId,
            String categoryName, int likeCount, int commentCount, int shareCount, List<ReactionType> emotions,
            String newsId, Uri logoUrl, ArticleMeta cardEntry, List<FeedbackTag> feedbackReasons,
            List<FeedbackTag> feedbackReasonNames, RequestCallback source) {
        super(title, type, summary, sourceName, originalImageUrl, openType, instaUrl, pageUrl, sourceUrl, dateTime,
                categoryId, categoryName, likeCount, commentCount, shareCount, emotions, newsId, cardEntry,
                feedbackReasons, feedbackReasonNames, source);
        this.logoUrl = logoUrl;
    }
}
