/*
 * Waits for a publisher load and then reports through a ResultCallback whether the given publisher
 * is stale per PublisherStore.isStale, that is, updated after its stored timestamp. A failed load
 * reports false, and the loaded set itself is not read.
 */
package unnamed;

import java.util.Set;

/**
 * @see PublisherStore#isStale(PublisherInfo)
 */
public final class ContainsPublisherCallback implements PublishersCallback {
    final PublisherStore store;
    final ResultCallback callback;
    final PublisherInfo publisher;

    public ContainsPublisherCallback(PublisherStore store, ResultCallback callback, PublisherInfo publisher) {
        this.store = store;
        this.callback = callback;
        this.publisher = publisher;
    }

    @Override
    public final void onPublishersFailed() {
        this.callback.onResult(false);
    }

    @Override
    public final void onPublishersLoaded(Set<PublisherInfo> ignored) {
        this.callback.onResult(this.store.isStale(this.publisher));
    }
}
