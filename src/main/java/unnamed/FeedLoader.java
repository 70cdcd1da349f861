/*
 * Resolves the news feed host configuration for one subscriber and emits it with capability flags.
 * refresh is the single decision point: it waits for feed settings from the owner's settings
 * loader while no main key is known, requests a host config from the backend when the stored page
 * is missing or stale, and otherwise emits the session page. onValue and accept write their
 * results into loader or session state and call refresh again, and cancel stops further emissions.
 * The requested and fetching flags keep a pending wait from being started twice.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;

final class FeedLoader implements ValueListener, Subscriber, HostCallback {
    final ContentSourceFactory owner;
    private LowercasePair lastKey;
    private final LoaderObserver<ContentResult> observer;
    private boolean cancelled;
    private boolean fetching;
    private boolean fromCallback;
    private boolean requested;
    /**
     * True on API 19 or later when Google Play Services returns status 0; it adds bits 2 and 32 to
     * emitted flags.
     */
    private boolean useCompat;

    FeedLoader(ContentSourceFactory factory, LoaderObserver observer) {
        int i = 0;
        this.owner = factory;
        this.observer = observer;
        if (Build.VERSION.SDK_INT >= 19 && com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(AppContext.getContext()) == 0) {
            i = 1;
        }
        this.useCompat = i != 0;
        refresh();
    }

    private void emit(ContentResult contentResult) {
        if (!this.cancelled) {
            this.observer.onValue(contentResult);
        }
    }

    @Override
    public final void accept(HostConfigResult page) {
        if (!this.cancelled) {
            this.fromCallback = true;
            if (page == null) {
                // A null host result falls back to the endpoint found for the last main key; the
                // page is then saved to the session, where refresh reads it back to emit.
                page = NewsFeedEndpoints.findEndpoint(this.lastKey);
            }
            this.owner.session.setPage(page);
            refresh();
        }
    }

    @Override
    public final void onValue(Object obj) {
        FeedSettings feedSettings = (FeedSettings) obj;
        if (this.cancelled) {
            return;
        }
        this.requested = false;
        // Null settings mark the loader cancelled, which suppresses every later emission.
        if (feedSettings == null) {
            this.cancelled = true;
            emit(null);
            return;
        }
        this.lastKey = feedSettings.mainKey;
        refresh();
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final void onReset() {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                owner.invalidate();
            }
        });
    }

    private void refresh() {
        boolean shouldRequestSettings = false;
        // Settings are needed only while no main key is known and the stored page is absent or not
        // an OVERRIDE host; an OVERRIDE page lets the loader go on without settings.
        if (this.lastKey == null) {
            HostConfigResult page = this.owner.session.getPage();
            if (page == null || page.hostType != NewsfeedHostType.OVERRIDE) {
                shouldRequestSettings = true;
            }
        }
        if (shouldRequestSettings) {
            if (!this.requested) {
                this.requested = true;
                this.owner.dataSource.addListener(this);
                return;
            }
            return;
        }
        boolean shouldRequestHost = false;
        if (!this.fromCallback) {
            HostConfigResult page2 = this.owner.session.getPage();
            if (page2 == null) {
                shouldRequestHost = true;
            } else {
                switch (AppSettingsHolder.getFeatureManager().getSource()) {
                    case NewsFeed:
                        // For the NewsFeed source, a refetch is needed when the stored page was
                        // made for a different main key or is an application fallback; other
                        // sources never refetch an existing page.
                        shouldRequestHost = (this.lastKey != null && !this.lastKey.equals(page2.key)) || page2.hostType == NewsfeedHostType.APPLICATION_FALLBACK;
                        break;
                }
            }
        }
        if (shouldRequestHost) {
            // fetching is only ever set to true, so each loader sends at most one host request;
            // while it is pending, later refresh calls return without emitting.
            if (!this.fetching) {
                this.fetching = true;
                final HostConfigFetcher hostConfigFetcher = new HostConfigFetcher(new TransportDelegate(this.owner.repository, (byte) 0), this.lastKey);
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("https").encodedAuthority("feeds.service.example").encodedPath("v1/host")
                        .appendQueryParameter("product", "mini");
                builder.appendQueryParameter("locale", hostConfigFetcher.hostConfigStore.second + "_" + hostConfigFetcher.hostConfigStore.first);
                builder.appendQueryParameter("enable_path", "true");
                NewsBackendRequest request = new NewsBackendRequest(builder.build().toString());
                request.silent = true;
                hostConfigFetcher.requestQueue.send(request, new HostConfigListener(hostConfigFetcher, this));
                return;
            }
            return;
        }
        // Base flags are 1|8 = 9; with useCompat they become 9|2|32 = 43.
        int i2 = 1 | 8;
        emit(new ContentResult(this.owner.session.getPage(), (this.useCompat ? 2 : 0) | i2 | (this.useCompat ? 32 : 0)));
    }
}
