package unnamed;

import android.net.Uri;

public final class FeedAdArticle extends FeedArticle {
    public PublisherInfo publisher;

    /**
     * Writes the page type, meta id and request id into the publisher's tracking info, so the passed
     * publisher is changed. meta and publisher must not be null. The request id is what its
     * impression, click and follow events are sent with, as the other version's PublisherArticle
     * gives it.
     */
    public FeedAdArticle(final String id, final long timeStamp, final PublisherInfo publisher, final ArticleMeta meta,
                         final RequestCallback source) {
        super("", id, "", null, Uri.EMPTY, ArticleOpenType.NONE, Uri.EMPTY, Uri.EMPTY, null, timeStamp, null, null, 0,
                0, 0, null, "", meta, null, null, source);
        this.publisher = publisher;
        final FeedPage type = source.category != null ? FeedPage.CATEGORY_PAGE : FeedPage.TOP_PAGE;
        publisher.info.pageType = type;
        publisher.info.entryId = meta.id;
        publisher.info.feedId = meta.requestId;
    }

    /**
     * Ads are equal when their publishers are, regardless of id or time.
     */
    @Override
    public final boolean equals(final Object object) {
        boolean result;

        if (object == null || object.getClass() != this.getClass()) {
            result = false;
        } else {
            final FeedAdArticle article = (FeedAdArticle) object;
            result = this.publisher.equals(article.publisher);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return this.publisher.hashCode();
    }
}
