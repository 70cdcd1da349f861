/*
 * Represents a news item made of several images and gallery entries, exposing both lists
 * read-only. The first image URI doubles as the thumbnail.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public final class MultiImageNews extends NewsfeedArticle {
    public final List<Uri> imageUris;
    public final List<GalleryImage> images;

    /**
     * Returns true at the first gallery entry with a video URL; an empty gallery gives false.
     */
    public final boolean hasLinkedImage() {
        for (GalleryImage image : this.images) {
            if (image.videoUrl != null) {
                return true;
            }
        }
        return false;
    }

    public MultiImageNews(String id, String type, String sourceName, Uri sourceUri, long timestamp, String dataSource, String category, int shareCount, int likeCount, int dislikeCount, List<ReactionType> reactionTypes, Uri imageUri, String newsId, List<Uri> imageUris, List<GalleryImage> images, ArticleRefs entry, List<FeedbackReason> headerTags, List<FeedbackReason> footerTags, ChannelFeed feed) {
        // imageUris must hold at least one element; both the original URL and the news URI are
        // empty and the open type is NONE.
        super(id, type, "", sourceName, imageUris.get(0), ArticleOpenType.NONE, Uri.EMPTY, Uri.EMPTY, sourceUri, timestamp, dataSource, category, shareCount, likeCount, dislikeCount, reactionTypes, imageUri, newsId, entry, headerTags, footerTags, feed);
        this.imageUris = Collections.unmodifiableList(imageUris);
        this.images = Collections.unmodifiableList(images);
    }
}
