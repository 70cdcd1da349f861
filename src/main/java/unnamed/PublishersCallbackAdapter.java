/*
 * Passes a publisher load's success or failure unchanged to the wrapped callback, with the manager
 * held alongside.
 */
package unnamed;

import java.util.Set;

public final class PublishersCallbackAdapter implements PublisherSetCallback {
    final PublisherManager manager;
    final PublisherSetCallback callback;

    public PublishersCallbackAdapter(PublisherManager manager, PublisherSetCallback callback) {
        this.manager = manager; this.callback = callback;
    }

    @Override
    public final void onSuccess(Set<Publisher> publishers) {
        callback.onSuccess(publishers);
    }

    @Override
    public final void onError() {
        callback.onError();
    }
}
