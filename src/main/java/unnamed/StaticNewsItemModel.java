/*
 * Promo article model with its own view type. Its isAllowed always returns false, so opening it
 * skips the related-article load in NewsItemModel.onOpen.
 */
package unnamed;

final class StaticNewsItemModel extends NewsItemModel {
    public static final int VIEW_TYPE_STATIC = IoUtils.nextViewType();

    StaticNewsItemModel(NewsFeedComponent dataManager, NewsPromoArticle item,
                        Selectable displayPolicy, ListItemListener listener,
                        FeedItemAction actionHandler) {
        super(VIEW_TYPE_STATIC, dataManager, item, displayPolicy, listener, actionHandler);
    }

    @Override
    protected final boolean isAllowed() {
        return false;
    }
}
