/*
 * Turns news backend, feature and feed-settings changes into NewsBarManager.update calls. Backend
 * and feature changes force an update, while a change of the feed's main key requests a non-forced
 * one.
 */
package unnamed;

final class NewsBarRefreshListener implements ValueObserver, ValueListener, NewsBackendListener {

    private final NewsBarManager manager;
    private LowercasePair lastSource;

    NewsBarRefreshListener(NewsBarManager manager) {
        this.manager = manager;
        // Registers with the news manager here, while feature manager registration happens in
        // onReset.
        AppContext.getNewsManager().addListener(this);
    }

    @Override
    public final void onReset() {
        AppContext.getFeatureManager().addListener(this);
    }

    @Override
    public final void onChanged() {
        manager.update(AppContext.getContext(), true);
    }

    @Override
    public final void onBackendChanged(NewsSource backend) {
        manager.update(AppContext.getContext(), true);
    }

    @Override
    public final void onValue(Object value) {
        FeedSettings feedSettings = (FeedSettings)value;
        if (feedSettings != null) {
            LowercasePair previousSource = lastSource;
            lastSource = feedSettings.mainKey;
            // Null settings are ignored, and the first value is only remembered; an update follows
            // only when a later value has a different main key.
            if (previousSource != null && !previousSource.equals(lastSource)) {
                manager.update(AppContext.getContext(), false);
            }
        }
    }

}
