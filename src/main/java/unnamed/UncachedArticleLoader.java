/*
 * An ArticleLoader variant that reports the UNCACHED cache mode, returns false from isCacheable
 * and wraps its URL in a PostRequest. It passes 0 for both numeric constructor arguments.
 */
package unnamed;

final class UncachedArticleLoader extends ArticleLoader {
    UncachedArticleLoader(NetworkClient networkClient, RequestTracker requestTracker,
            KeyValue countryLanguage, ListingSource listingSource, CodeName codeName) {
        super(networkClient, requestTracker, countryLanguage, listingSource, 0, 0, codeName);
    }

    @Override
    protected final int getCacheMode() {
        return CacheModes.UNCACHED;
    }

    @Override
    protected final boolean isCacheable() {
        return false;
    }

    @Override
    protected final JsonRequest createRequest(String str) {
        return new PostRequest(str);
    }
}
