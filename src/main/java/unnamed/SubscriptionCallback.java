/*
 * Chains a subscription change after a publisher load: once publishers have loaded, it sends the
 * subscribe or unsubscribe request.
 */
package unnamed;

import java.util.Set;

public final class SubscriptionCallback implements PublisherSetCallback {
    final PublisherManager manager;
    final Publisher publisher;
    final ResultCallback callback;
    final boolean subscribe;

    public SubscriptionCallback(PublisherManager manager, Publisher publisher, ResultCallback callback, boolean subscribe) {
        this.manager = manager; this.publisher = publisher; this.callback = callback; this.subscribe = subscribe;
    }

    @Override
    public final void onSuccess(Set<Publisher> ignored) {
        manager.updateSubscription(publisher, callback, subscribe);
    }

    @Override
    public final void onError() {
        // If the load fails, no subscription request is sent and the caller gets false.
        callback.onResult(false);
    }
}
