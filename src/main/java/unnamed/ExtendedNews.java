/*
 * Holds a media-rich news item with several images, a duration, a file size, image dimensions,
 * view and comment counts and a preview, all on top of NewsfeedArticle. When it has a publisher,
 * it writes into that publisher the page, request and entry the item came from.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public final class ExtendedNews extends NewsfeedArticle {
    public final int commentCount;
    public final long duration;
    public final long fileSize;
    public final int imageHeight;
    public final List<Uri> imageUris;
    public final int imageWidth;
    public final Publisher publisher;
    public final int viewCount;
    public final Uri previewUri;
    public final int position;
    /** Text shown under the video in a row of videos, when the feed gives one. */
    public String displayText;

    public ExtendedNews(String id, String type, String sourceName, Uri originalUrl, Uri sourceUri, long timestamp, String dataSource, String category, int shareCount, int likeCount, int dislikeCount, List<ReactionType> reactionTypes, Uri imageUri, String newsId, List<Uri> imageUris, long duration, long fileSize, int imageWidth, int imageHeight, int viewCount, int commentCount, Uri previewUri, int position, Publisher publisher, ArticleRefs entry, List<FeedbackReason> headerTags, List<FeedbackReason> footerTags, ChannelFeed feed) {
        // The first image becomes the thumbnail, so imageUris must hold at least one element or
        // get(0) throws; the summary is empty, the open type is NONE and the news URI is empty.
        super(id, type, "", sourceName, imageUris.get(0), ArticleOpenType.NONE, Uri.EMPTY, originalUrl, sourceUri, timestamp, dataSource, category, shareCount, likeCount, dislikeCount, reactionTypes, imageUri, newsId, entry, headerTags, footerTags, feed);
        // The wrapper is a read-only view over the caller's list, not a copy.
        this.imageUris = Collections.unmodifiableList(imageUris);
        this.duration = duration;
        this.fileSize = fileSize;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.viewCount = viewCount;
        this.commentCount = commentCount;
        this.previewUri = previewUri;
        this.position = position;
        this.publisher = publisher;
        // The publisher's shared info object is changed in place, so the last item built with the
        // same publisher sets its page type, request id and entry id; a feed without a channel
        // maps to TOP_PAGE, any other to CATEGORY_PAGE, and feed and entry must be non-null here.
        if (publisher != null) {
            FeedPage pageType = feed.channel == null ? FeedPage.TOP_PAGE : FeedPage.CATEGORY_PAGE;
            publisher.info.pageType = pageType;
            publisher.info.feedId = entry.requestId;
            publisher.info.entryId = entry.articleId;
        }
    }
}
