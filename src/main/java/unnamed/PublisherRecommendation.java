/*
 * Recommends a publisher together with some of its extended news items. It marks the publisher as
 * shown on the recommendation page and precomputes a hash over the publisher and the items.
 * Equality and hashCode stay those of NewsfeedArticle.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

public final class PublisherRecommendation extends NewsfeedArticle {
    public final int contentHash;
    public final List<ExtendedNews> items;
    public final Publisher publisher;

    public PublisherRecommendation(String id, long timestamp, Publisher publisher, List<ExtendedNews> extendedNewsList, ArticleRefs entry, ChannelFeed feed) {
        super("", id, "", null, Uri.EMPTY, ArticleOpenType.NONE, Uri.EMPTY, Uri.EMPTY, null, timestamp, null, null, 0, 0, 0, null, null, "", entry, null, null, feed);
        this.publisher = publisher;
        this.items = extendedNewsList;
        this.publisher.info.pageType = FeedPage.PUBLISHER_RECOMMENDATION_PAGE;
        this.publisher.info.feedId = entry.requestId;
        // 527 is 17 * 31; each item folds in as hash * 31 + item hash, so order matters. For
        // example, publisher hash p and one item hash h give (p + 527) * 31 + h.
        int hash = this.publisher.hashCode() + 527;
        for (ExtendedNews news : this.items) {
            hash = (hash * 31) + news.hashCode();
        }
        this.contentHash = hash;
    }
}
