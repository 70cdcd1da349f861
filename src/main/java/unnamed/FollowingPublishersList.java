/*
 * Asks the component once, at construction, for the following-publishers section. A result fills
 * the list and marks it READY, and a failure marks it UNAVAILABLE. In both cases, unless the list
 * was destroyed meanwhile, it then registers as the component's listener so later
 * onArticlesChanged calls replace the items. No tag is passed, so item names are kept.
 */
package unnamed;

import java.util.Set;

public final class FollowingPublishersList extends AbstractItemList implements ArticleListener {
    private volatile boolean destroyed;
    public FollowingPublishersList(NewsFeedComponent component) {
        super(PublisherViewType.FOLLOWING_PUBLISHERS, FeedPage.FOLLOWING_PUBLISHERS_PAGE, component, null);
        this.component.refreshSection(new PublishersCallback() {
            @Override
            public final void onPublishersLoaded(Set<PublisherInfo> articles) {
                FollowingPublishersList.this.setItems(articles);
                // The volatile flag stops a callback that arrives after onDestroy from registering
                // again once removeListener has already run.
                if (!destroyed) {
                    FollowingPublishersList.this.component.addListener(FollowingPublishersList.this);
                }
            }

            @Override
            public final void onPublishersFailed() {
                FollowingPublishersList.this.setState(BannerSlot.UNAVAILABLE);
                if (!destroyed) {
                    FollowingPublishersList.this.component.addListener(FollowingPublishersList.this);
                }
            }
        });
    }

    @Override
    public final void onArticlesChanged(Set<PublisherInfo> articles) {
        setItems(articles);
    }

    @Override
    public final void setItems(Set<PublisherInfo> articles) {
        super.setItems(articles);
        setState(BannerSlot.READY);
    }

    @Override
    public final ViewHolderFactory getViewHolderFactory() {
        return new PromoViewHolderFactory();
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onDestroy() {
        destroyed = true;
        this.component.removeListener(this);
    }
}
