/*
 * Refreshes top news for the current user endpoint at intervals. It watches the endpoint through
 * an ObservableValue and restarts when it changes. refresh loads top news, and
 * RefreshResponseHandler stores the items and the refresh time, which shouldRefresh compares
 * against a 30-minute interval.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public final class NewsFeedRefresher extends Refresher {
    private static final long REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(30);
    final NewsFeedPrefs manager;
    private ObservableValue<UserEndpoint> loader;
    private final RequestContext httpClient;

    public NewsFeedRefresher(NewsFeedPrefs newsFeedPrefs, UserLoader userConfigLoader, RequestContext httpClient) {
        this.manager = newsFeedPrefs;
        this.httpClient = httpClient;
        this.loader = new ObservableValue<>(userConfigLoader, true);
        this.loader.addListener(new LoaderStateListener(this));
    }

    @Override
    protected final boolean shouldRefresh() {
        // Measured in uptime milliseconds. For example, a stored time of 1,000,000 and a current
        // time of 2,800,000 give 1,800,000, exactly 30 minutes, so a refresh is due.
        return (SystemClock.uptimeMillis() - NewsFeedPrefs.getLockScreenRefreshTime()) >= REFRESH_INTERVAL;
    }

    @Override
    protected final void refresh() {
        // Nothing is loaded until an endpoint is known.
        UserEndpoint config = loader.value;
        if (config != null) {
            RequestContext hostsHolder = this.httpClient;
            TopNewsRequest topNewsRequest = new TopNewsRequest(hostsHolder.httpClient, config, RequestContext.channelFeed);
            topNewsRequest.load(new RefreshResponseHandler(this));
        }
    }
}
