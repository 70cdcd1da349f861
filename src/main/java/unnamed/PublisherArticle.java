/*
 * Presents a publisher as a feed item, equal and hashed by publisher instead of entry id, and
 * records on the publisher the page and request it came from.
 */
package unnamed;

import android.net.Uri;

public final class PublisherArticle extends NewsfeedArticle {
    public Publisher publisher;

    public PublisherArticle(String id, long timestamp, Publisher publisher, ArticleRefs ref, ChannelFeed feed) {
        // Here the id argument becomes the item type, while the title and id passed to the base
        // class are empty.
        super("", id, "", null, Uri.EMPTY, ArticleOpenType.NONE, Uri.EMPTY, Uri.EMPTY, null, timestamp, null, null, 0, 0, 0, null, null, "", ref, null, null, feed);
        this.publisher = publisher;
        // publisher, feed and ref must be non-null; a feed without a channel maps to TOP_PAGE, any
        // other to CATEGORY_PAGE.
        FeedPage pageType = feed.channel == null ? FeedPage.TOP_PAGE : FeedPage.CATEGORY_PAGE;
        publisher.info.pageType = pageType;
        publisher.info.feedId = ref.requestId;
    }

    @Override
    public final int hashCode() {
        return this.publisher.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && this.publisher.equals(((PublisherArticle) obj).publisher);
    }
}
