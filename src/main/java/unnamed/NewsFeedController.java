/*
 * Resets the push loader of the saved news source whenever one of its inputs changes: the source,
 * the settings key value, or the URL of the news feed snapshot. The constructor applies the saved
 * source at once and registers with the feature manager, and onReset adds a news manager listener.
 * The feed observable is listened to only while the source is NewsFeed.
 */
package unnamed;

import java.net.URL;

final class NewsFeedController implements ValueChangeListener, Observer, NewsSourceListener {

    final NewsBarProvider backend;
    private ObservableValue<FeedSnapshot> feedHolder;
    private URL url;
    private boolean urlSet;
    private KeyValue feed;

    @Override
    public final void onChanged(Object newValue) {
        SettingsHolder settingsHolder = (SettingsHolder) newValue;
        if (settingsHolder != null) {
            KeyValue oldFeed = feed;
            feed = settingsHolder.keyValue;
            // A reset needs an earlier key value that differs from the new one, so the first value
            // received is only stored.
            if (oldFeed != null && !oldFeed.equals(feed)) {
                notifyChanged();
            }
        }
    }

    NewsFeedController(NewsBarProvider backend) {
        this.backend = backend;
        onSourceChanged(NewsSourceTracker.getSavedSource());
        AppSettingsHolder.getFeatureManager().addListener(this);
    }

    @Override
    public final void onReset() {
        AppServices.getNewsManager().addListener(this);
    }

    @Override
    public final void onValueChanged() {
        FeedSnapshot snapshot = feedHolder != null ? feedHolder.value : null;
        setUrl(snapshot != null ? snapshot.url : null);
    }

    private void setUrl(URL url) {
        // For example, once urlSet is true, null to A, A to B and A to null each reset the loader,
        // while A to A and null to null do not. Before urlSet is true, the first non-null URL is
        // only stored.
        if ((this.url == null && url != null && urlSet)
                || (this.url != null && !this.url.equals(url))) {
            notifyChanged();
        }

        this.url = url;
        if (url != null) {
            urlSet = true;
        }
    }

    @Override
    public final void onSourceChanged(NewsSource source) {
        notifyChanged();
        if (source == NewsSource.NewsFeed) {
            if (feedHolder == null) {
                feedHolder = AppServices.getNewsManager().getNewsFeedService().getFeedObservable();
                // The snapshot URL is seeded without a reset, and urlSet becomes true even when no
                // snapshot exists yet.
                if (!urlSet) {
                    FeedSnapshot snapshot = feedHolder.value;
                    if (snapshot != null) {
                        url = snapshot.url;
                    }
                    urlSet = true;
                }
                feedHolder.addListener(this);
            }
        } else {
            if (feedHolder != null) {
                feedHolder.removeListener(this);
                feedHolder = null;
            }

            setUrl(null);
        }
    }

    private void notifyChanged() {
        NewsPushProvider provider = backend.getLoader(NewsSourceTracker.getSavedSource());
        if (provider != null) {
            provider.reset();
        }
    }
}
