/*
 * Presenter for the news feed that fans lifecycle events out to an observer set. The set holds the
 * provider's listener and this presenter as weak observers, and the state listener and visibility
 * tracker as strong ones. getLayoutHelper hands that set out as the single listener.
 */
package unnamed;

public final class NewsFeedDelegate extends Presenter {
    private final ObserverSet observers = new ObserverSet();

    public NewsFeedDelegate(FeedProvider provider,
                            FeedLifecycleListener stateListener,
                            NewsItemVisibilityTracker visibilityTracker) {
        super(provider);
        observers.addWeakObserver(provider.listener);
        observers.addWeakObserver(this);
        observers.addStrongObserver(stateListener);
        observers.addStrongObserver(visibilityTracker);
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        return observers;
    }
}
