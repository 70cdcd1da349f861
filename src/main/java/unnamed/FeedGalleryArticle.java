/*
 * Gallery article whose first image URI doubles as the article's icon, with its image URIs and
 * gallery images held as read-only views.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FeedGalleryArticle extends FeedArticle {
    public final List<Uri> imageUris;
    public final List<GalleryImage> images;

    public FeedGalleryArticle(final String id, final String label2, final String label,
                              final Uri resourceUri, final long date, final String summary, final String url,
                              final int viewCount, final int commentCount, final int likeCount,
                              final List<ReactionType> emotions, final String resource, final List<Uri> uris,
                              final List<GalleryImage> galleryImages, final ArticleMeta meta, final List<FeedbackTag> tags,
                              final List<FeedbackTag> relatedTags, final RequestCallback feedSource) {
        // uris must hold at least one element; an empty list throws IndexOutOfBoundsException
        // before any field is set.
        super(id, label2, "", label, uris.get(0), ArticleOpenType.NONE, Uri.EMPTY, Uri.EMPTY,
                resourceUri, date, summary, url, viewCount, commentCount, likeCount, emotions, resource, meta, tags, relatedTags, feedSource);
        // unmodifiableList wraps rather than copies, so later changes to the caller's lists still
        // show through.
        this.imageUris = Collections.unmodifiableList(uris);
        this.images = Collections.unmodifiableList(galleryImages);
    }

    /**
     * True when any gallery image has a non-null imageUrl; an empty list or all-null urls give
     * false.
     */
    public final boolean hasImages() {
        Iterator<GalleryImage> iterator = this.images.iterator();
        boolean result;

        do {
            result = false;

            if (iterator.hasNext()) {
                result = iterator.next().imageUrl != null;
            }

            if (result) {
                break;
            }
        } while (iterator.hasNext());
        return result;
    }
}
