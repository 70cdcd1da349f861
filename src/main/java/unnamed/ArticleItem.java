/*
 * List item for a feed category that also caches the category info once it has loaded, so a holder
 * bound to it again can skip the fetch.
 */
package unnamed;

public final class ArticleItem extends ListItem2 {
    static final int viewType = AppUtils.nextViewType();
    final FeedCategory article;
    final NewsFeedComponent loader;
    /**
     * Stays null until ArticleItemLoadCallback stores the loaded result.
     */
    City loadedArticle;

    ArticleItem(NewsFeedComponent loader, FeedCategory article) {
        this.loader = loader;
        this.article = article;
    }

    @Override
    public final int getViewType() {
        return viewType;
    }
}
