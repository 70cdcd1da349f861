/*
 * Forwards values from the provider's NewsFeedLoader to one LoaderObserver, wrapping each
 * GroupedSection in a CityCache and passing null through. A reset makes the provider reload.
 */
package unnamed;

final class NewsFeedSubscriber implements ValueListener, Subscriber<CityCache> {

    final NewsFeedProvider owner;
    /**
     * Once cancel sets it, values and resets are no longer acted on.
     */
    private boolean cancelled;
    private final LoaderObserver<CityCache> output;

    NewsFeedSubscriber(NewsFeedProvider provider, LoaderObserver<CityCache> publisher) {
        owner = provider;
        output = publisher;
        // Registers as a listener on construction; cancel removes it again.
        provider.cache.addListener(this);
    }

    @Override
    public final void onReset() {
        if (!cancelled)
            owner.reload();
    }

    @Override
    public final void cancel() {
        cancelled = true;
        owner.cache.removeListener(this);
    }

    @Override
    public final void onValue(Object data) {
        GroupedSection newsFeedData = (GroupedSection) data;

        if (!cancelled)
            output.onValue((newsFeedData != null) ? new CityCache(newsFeedData) : null);
    }
}
