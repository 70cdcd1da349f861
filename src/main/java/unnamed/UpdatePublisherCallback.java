/*
 * Runs PublisherStore.updatePublisher once a publisher load has finished, so the follow or
 * unfollow applies to a loaded list. If the load fails, no request is sent and the callback
 * receives false at once.
 */
package unnamed;

import java.util.Set;

/**
 * @see PublisherStore#updatePublisher(PublisherInfo, ResultCallback, boolean)
 */
public final class UpdatePublisherCallback implements PublishersCallback {
    final PublisherStore store;
    final PublisherInfo publisher;
    final ResultCallback callback;
    final boolean adding;

    public UpdatePublisherCallback(PublisherStore store, PublisherInfo publisher, ResultCallback callback, boolean adding) {
        this.store = store;
        this.publisher = publisher;
        this.callback = callback;
        this.adding = adding;
    }

    @Override
    public final void onPublishersFailed() {
        this.callback.onResult(false);
    }

    @Override
    public final void onPublishersLoaded(Set<PublisherInfo> ignored) {
        this.store.updatePublisher(this.publisher, this.callback, this.adding);
    }
}
