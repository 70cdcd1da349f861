/*
 * Relays category snapshot changes to a callback as FeedSnapshot objects, registering itself with
 * the provider's source on construction. cancel only stops delivery, and onReset asks the provider
 * to refresh.
 */
package unnamed;

final class NewsfeedSubscription implements Observer<CategorySnapshot>, Subscriber {

    final NewsfeedProvider provider;
    private final ResultCallback<FeedSnapshot> callback;
    private boolean cancelled;

    @Override
    public final void onChanged(CategorySnapshot snapshot) {
        if (!cancelled) {
            // A null snapshot is passed on as null.
            callback.onResult(snapshot != null ? new FeedSnapshot(snapshot) : null);
        }
    }

    NewsfeedSubscription(NewsfeedProvider provider, ResultCallback<FeedSnapshot> callback) {
        this.provider = provider;
        this.callback = callback;
        provider.source.createSubscriber(this);
    }

    @Override
    public final void cancel() {
        cancelled = true;
    }

    @Override
    public final void onReset() {
        provider.refresh();
    }

}
