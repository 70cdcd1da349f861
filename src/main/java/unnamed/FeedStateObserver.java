/*
 * Posts a FeedStateChangedEvent when non-null backend settings flip the enabled flag; lastState
 * starts false, so a first enabled=false posts nothing. Reset re-registers with the owner's feed
 * loader.
 */
package unnamed;

final class FeedStateObserver implements ConfigListener<NewsBackendSettings> {
    private boolean lastState;
    final NewsFeedManager owner;

    FeedStateObserver(NewsFeedManager owner) {
        this.owner = owner;
    }

    @Override public final void onChanged(NewsBackendSettings c) {
        if (c != null && lastState != c.enabled) {
            lastState = c.enabled;
            FeedStateChangedEvent event = new FeedStateChangedEvent(lastState);
            EventBus.post(event);
        }
    }

    @Override public final void onReset() {
        owner.feedLoader.addListener(this);
    }
}
