/*
 * Presenter that selects only NewsfeedArticleItem entries. From construction until destroy it
 * keeps an IgnoreEventSubscriber registered on the EventBus, so an article ignored elsewhere is
 * cleared from it.
 */
package unnamed;

public final class FollowingPresenter extends ArtItemPresenter<NewsfeedArticleItem, NewsFeedItem> {
    private final IgnoreEventSubscriber subscriber = new IgnoreEventSubscriber(this);

    public FollowingPresenter() {
        super(MainFeedConfigHolder.getInstance());
        EventBus.register(this.subscriber);
    }

    @Override
    protected final boolean isSelectable(ListItem listItem) {
        return listItem instanceof NewsfeedArticleItem;
    }

    @Override
    public final void destroy() {
        EventBus.unregister(this.subscriber);
    }
}
