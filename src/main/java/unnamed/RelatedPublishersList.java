package unnamed;

import java.util.Set;

public final class RelatedPublishersList extends AbstractItemList implements SubscriptionSource {
    private boolean loadRequested;
    private final PublisherInfo publisher;

    /**
     * Becomes the parent's subscription source and prefetches at once. The list turns READY only
     * after subscribe sets loadRequested.
     */
    public RelatedPublishersList(PublisherInfo publisher, PublisherModel parent, NewsFeedComponent component, String tag) {
        super(PublisherViewType.PUBLISHERS_CAROUSEL_MORE_RELATED, FeedPage.RELATED, component, tag);
        this.publisher = publisher;
        parent.subscriptionSource = this;
        fetchRelated(null);
    }

    /**
     * Failure sets UNAVAILABLE and reports false. With no session (host config) no request is sent and the
     * callback is never called.
     */
    private void fetchRelated(final ResultCallback<Boolean> callback) {
        NewsFeedComponent component = this.component;
        String publisherId = this.publisher.id;
        PublishersCallback publishersCallback = new PublishersCallback() {
            @Override
            public final void onPublishersLoaded(Set<PublisherInfo> articles) {
                RelatedPublishersList.this.setItems(articles);
                if (callback != null) {
                    callback.onResult(Boolean.valueOf(true));
                }
            }

            @Override
            public final void onPublishersFailed() {
                RelatedPublishersList.this.setState(BannerSlot.UNAVAILABLE);
                if (callback != null) {
                    callback.onResult(Boolean.valueOf(false));
                }
            }
        };
        PublisherStore store = component.streamManager;
        HostConfig config = store.loader.value;
        if (config != null) {
            new RelatedPublishersRequest(new TransportDelegate(store.session, (byte) 0), config, publisherId).load(publishersCallback);
        }
    }

    @Override
    public final void setCallback(ResultCallback<Boolean> onFinishCallback) {
        fetchRelated(onFinishCallback);
    }

    @Override
    public final void setItems(Set<PublisherInfo> articles) {
        super.setItems(articles);
        // Prefetched items stay hidden, with the state unchanged, until subscribe asks for them.
        if (this.loadRequested) {
            setState(BannerSlot.READY);
        }
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        return new RelatedFooterFactory();
    }

    @Override
    public final void subscribe(final ResultCallback<Boolean> callback) {
        this.loadRequested = true;
        // An empty list triggers a fetch whose result is whether the state reached READY; an empty
        // result set still counts. A non-empty list turns READY at once. In that branch, and in
        // unsubscribe, the callback must be non-null.
        if (size() == 0) {
            fetchRelated(new ResultCallback<Boolean>() {
                @Override
                public final void onResult(Boolean result) {
                    if (callback != null) {
                        callback.onResult(Boolean.valueOf(RelatedPublishersList.this.state == BannerSlot.READY));
                    }
                }
            });
        } else {
            setState(BannerSlot.READY);
            callback.onResult(Boolean.valueOf(true));
        }
    }

    @Override
    public final ViewHolderFactory getViewHolderFactory() {
        // This list supplies only a footer factory; asking for the item factory throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void unsubscribe(ResultCallback<Boolean> callback) {
        this.loadRequested = false;
        setState(BannerSlot.UNAVAILABLE);
        callback.onResult(Boolean.valueOf(true));
    }
}
