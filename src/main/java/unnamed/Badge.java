package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * A video card of the news feed: an article whose content plays in the feed. images are its
 * thumbnails, the first shown as the poster.
 */
public class Badge extends FeedArticle {
    public final List<Uri> images;
    public final String id;
    public final String videoUrl;
    /** In milliseconds. */
    public final int duration;
    public final int width;
    public final int height;
    public final long viewCount;
    public final Uri sourceIconUri;
    public final String customTitle;
    public final PublisherInfo publisher;
    /** The feed's card style for the video (VideoInfo.cardStyle): 0 is the compact card. */
    public int layoutType;
    /** The video's upload time and auto play flags (255: the server gave none). */
    public long uploadTime;
    public int autoPlayFlag = 0xFF;

    public Badge(String title, String type, String sourceName, Uri pageUrl, Uri sourceUrl, long dateTime,
            String categoryId, String categoryName, int likeCount, int commentCount, int shareCount,
            List<ReactionType> emotions, String newsId, List<Uri> images, String id, String videoUrl, int duration,
            int width, int height, long viewCount, Uri sourceIconUri, String customTitle, PublisherInfo publisher,
            ArticleMeta cardEntry, List<FeedbackTag> feedbackReasons, List<FeedbackTag> feedbackReasonNames,
            RequestCallback source) {
        super(title, type, null, sourceName, images.get(0), ArticleOpenType.NONE, Uri.EMPTY, pageUrl, sourceUrl,
                dateTime, categoryId, categoryName, likeCount, commentCount, shareCount, emotions, newsId, cardEntry,
                feedbackReasons, feedbackReasonNames, source);
        this.images = images;
        this.id = id;
        this.videoUrl = videoUrl;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.viewCount = viewCount;
        this.sourceIconUri = sourceIconUri;
        this.customTitle = customTitle;
        this.publisher = publisher;
    }
}
