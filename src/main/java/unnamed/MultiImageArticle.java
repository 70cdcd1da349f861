package unnamed;

import android.net.Uri;

import java.util.List;

/** A "multi_image" news entry: an article shown with three thumbnails. */
public final class MultiImageArticle extends FeedArticle {
    public final Uri secondaryImageUrl;
    public final Uri tertiaryImageUrl;

    public MultiImageArticle(String title, String type, String summary, String sourceName, Uri originalImageUrl,
            ArticleOpenType openType, Uri instaUrl, Uri pageUrl, Uri sourceUrl, long dateTime, String categoryId,
            String categoryName, int likeCount, int commentCount, int shareCount, List<ReactionType> emotions,
            String newsId, Uri secondaryImageUrl, Uri tertiaryImageUrl, ArticleMeta cardEntry,
            List<FeedbackTag> feedbackReasons, List<FeedbackTag> feedbackReasonNames, RequestCallback source) {
        super(title, type, summary, sourceName, originalImageUrl, openType, instaUrl, pageUrl, sourceUrl, dateTime,
                categoryId, categoryName, likeCount, commentCount, shareCount, emotions, newsId, cardEntry,
                feedbackReasons, feedbackReasonNames, source);
        this.secondaryImageUrl = secondaryImageUrl;
        this.tertiaryImageUrl = tertiaryImageUrl;
    }
}
