/*
 * Answers whether one publisher is outdated once a publisher load has finished: on success it asks
 * the manager, and if the load fails it reports false.
 */
package unnamed;

import java.util.Set;

public final class OutdatedCheckCallback implements PublisherSetCallback {
    final PublisherManager manager; final ResultCallback callback; final Publisher publisher;

    public OutdatedCheckCallback(PublisherManager manager, ResultCallback callback, Publisher publisher) {
        this.manager = manager; this.callback = callback; this.publisher = publisher;
    }

    @Override
    public final void onSuccess(Set<Publisher> ignored) {
        // The loaded set is not read here; the answer comes from the manager's stored last-visit
        // timestamps.
        callback.onResult(manager.isOutdated(publisher));
    }

    @Override
    public final void onError() {
        callback.onResult(false);
    }
}
