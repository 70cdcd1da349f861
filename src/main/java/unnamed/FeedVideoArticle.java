/*
 * An article that also carries a video URI and a poster URI, both stored exactly as given.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * Adds video and poster URIs to an article. Every other argument goes to FeedArticle unchanged
 * and in the same order.
 */
public final class FeedVideoArticle extends FeedArticle {
    /**
     * The constructor does not reject null for either URI.
     */
    public final Uri videoUri;
    public final Uri posterUri;

    public FeedVideoArticle(final String id, final String label, final String date, final String source,
                            final Uri icon, final ArticleOpenType openType, final Uri uri, final Uri resourceUri,
                            final Uri sourceIcon, final long timeMs, final String timeLabel, final String summary,
                            final int viewCount, final int commentCount, final int likeCount, final List<ReactionType> emotions,
                            final String status, final Uri videoUri, final Uri posterUri, final ArticleMeta meta,
                            final List<FeedbackTag> tags, final List<FeedbackTag> relatedTags, final RequestCallback feedSource) {
        // videoUri and posterUri sit between status and meta in the parameter list but are not
        // passed to FeedArticle, so inserting parameters there must keep the super call aligned.
        super(id, label, date, source, icon, openType, uri, resourceUri, sourceIcon, timeMs, timeLabel, summary,
                viewCount, commentCount, likeCount, emotions, status, meta, tags, relatedTags, feedSource);
        this.videoUri = videoUri;
        this.posterUri = posterUri;
    }
}
