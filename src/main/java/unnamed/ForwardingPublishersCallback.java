/*
 * Passes both outcomes of a publisher load unchanged to the wrapped PublishersCallback, handing on
 * the same set instance on success.
 */
package unnamed;

import java.util.Set;

public final class ForwardingPublishersCallback implements PublishersCallback {
    final PublisherStore store;
    final PublishersCallback callback;

    public ForwardingPublishersCallback(PublisherStore store, PublishersCallback callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public final void onPublishersFailed() {
        this.callback.onPublishersFailed();
    }

    @Override
    public final void onPublishersLoaded(Set<PublisherInfo> publisherInfos) {
        this.callback.onPublishersLoaded(publisherInfos);
    }
}
