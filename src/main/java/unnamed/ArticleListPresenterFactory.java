/*
 * Creates an ArticleListPresenter for a fixed feed key and request factory from the DiscoverConfig
 * passed to create. isCompatible keeps an existing presenter only when its locale equals the new
 * config's locale.
 */
package unnamed;

public final class ArticleListPresenterFactory implements RequestFactory2 {
    private final ArticleRequestFactory articleStore;
    private final FeedKey category;

    @Override
    public final Request create(Object object) {
        return new ArticleListPresenter((DiscoverConfig) object, category, articleStore);
    }

    @Override
    public final boolean isCompatible(Request request, Object object) {
        return ((ArticleListPresenter) request).matchesConfig((DiscoverConfig) object);
    }

    public ArticleListPresenterFactory(FeedKey feedKey, ArticleRequestFactory requestFactory) {
        category = feedKey;
        articleStore = requestFactory;
    }
}
