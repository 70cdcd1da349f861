/*
 * Waits for a publisher load and then answers through a ResultCallback whether the store's own
 * list holds the given id. The loaded set passed in is not read, and a failed load answers false.
 */
package unnamed;

import java.util.Set;

/**
 * @see PublisherStore#containsPublisher(String)
 */
public final class ContainsIdCallback implements PublishersCallback {
    final PublisherStore store;
    final ResultCallback callback;
    final String id;

    public ContainsIdCallback(PublisherStore store, ResultCallback callback, String id) {
        this.store = store;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public final void onPublishersFailed() {
        this.callback.onResult(false);
    }

    @Override
    public final void onPublishersLoaded(Set<PublisherInfo> ignored) {
        this.callback.onResult(this.store.containsPublisher(this.id));
    }
}
