/*
 * Clears the active backend's loader whenever the tracked host, backend or feed key changes. While
 * NewsFeed is the backend, it observes the feed loader's host config and compares each new host
 * with the last one. Construction runs onBackendChanged for the current source to seed that state.
 */
package unnamed;

import java.net.URL;

/**
 * Clears the current backend's push loader when the news feed host URL, the backend or the feed's main key
 * changes.
 */
final class NewsBarUrlTracker implements ValueObserver, ValueListener, NewsBackendListener {
    private URL url;
    /**
     * Set once a host has been seen, or when the first subscription takes its starting value, so
     * that only later hosts count as changes.
     */
    private boolean hasUrl;
    private LowercasePair currentSource;
    private CachedValue<HostConfig> articleSubscription;
    final NewsBarProvider provider;

    NewsBarUrlTracker(NewsBarProvider provider) {
        this.provider = provider;
        onBackendChanged(AppContext.getFeatureManager().getSource());
        AppContext.getNewsManager().addListener(this);
    }

    private void setUrl(URL url) {
        // null to A with hasUrl false stores A silently; A to B or A to null clears the loader;
        // null to A after a host was once known also clears it.
        boolean isFirstNonNull = this.url == null && url != null && hasUrl;
        if (isFirstNonNull || this.url != null && !this.url.equals(url)) {
            refreshLoader();
        }
        this.url = url;
        if (url != null) {
            hasUrl = true;
        }
    }

    private void refreshLoader() {
        NewsPushProvider loader = provider.getLoader(AppContext.getFeatureManager().getSource());
        if (loader != null) {
            loader.clear();
        }
    }

    @Override
    public final void onReset() {
        AppContext.getFeatureManager().addListener(this);
    }

    @Override
    public final void onChanged() {
        HostConfig articlePair = articleSubscription != null ? articleSubscription.value : null;
        setUrl(articlePair != null ? articlePair.endpoint.newsFeedHost : null);
    }

    @Override
    public final void onBackendChanged(NewsSource source) {
        // Every backend switch first clears the loader of the now-current source.
        refreshLoader();
        if (source == NewsSource.NewsFeed) {
            if (articleSubscription == null) {
                articleSubscription = AppServices.getNewsFeeds().getNewsFeed().streamManager.loader;
                // The starting host is taken without clearing, and hasUrl is set even when no
                // config is loaded yet, so a host arriving later counts as a change.
                if (!hasUrl) {
                    HostConfig articlePair = articleSubscription.value;
                    if (articlePair != null) {
                        url = articlePair.endpoint.newsFeedHost;
                    }
                    hasUrl = true;
                }
                articleSubscription.addObserver(this);
            }
        } else {
            // Leaving NewsFeed unsubscribes and resets the URL, which clears the loader again if a
            // host was stored.
            if (articleSubscription != null) {
                articleSubscription.removeObserver(this);
                articleSubscription = null;
            }
            setUrl((URL) null);
        }
    }

    @Override
    public final void onValue(Object value) {
        FeedSettings feedSettings = (FeedSettings)value;
        if (feedSettings != null) {
            LowercasePair previousSource = currentSource;
            currentSource = feedSettings.mainKey;
            // The first settings value is only remembered; later values with a different main key
            // clear the loader.
            if (previousSource != null && !previousSource.equals(currentSource)) {
                refreshLoader();
            }
        }
    }

}
