/*
 * Tracks the current user endpoint and coordinates local-news city data for it: it caches the city
 * list read from preferences and pushes the subscribed cities to the server. It registers with the
 * user loader when constructed and again after each reset. onChanged stores the new endpoint,
 * while onReset clears the endpoint, the cache, the in-flight task and the lock. Update results
 * pass through CityUpdateListener into CityUpdateCallback, which releases or cancels the lock
 * given to updateCities.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URL;
import java.util.List;

public final class LocalNewsManager implements Observer<UserEndpoint> {
    public UserEndpoint currentConfig;
    /**
     * The in-flight city task. The retry and pending runnables compare against it by identity.
     */
    public CityListPayloadBuilder currentCities;
    /**
     * Lock for an update in progress. Retries reuse it and a reset releases it.
     */
    public Cancellable2 pendingLock;
    public final RequestContext hostsHolder;
    public final PlatformHost httpClient;
    public final NewsFeedPrefs platform;
    private CityList cachedCityList;
    private final UserLoader eventBus;

    @Override
    public final void onChanged(UserEndpoint userEndpoint) {
        this.currentConfig = userEndpoint;
    }

    public LocalNewsManager(NewsFeedPrefs platform, PlatformHost httpClient, UserLoader eventBus, RequestContext hostsHolder) {
        this.platform = platform;
        this.httpClient = httpClient;
        this.eventBus = eventBus;
        this.hostsHolder = hostsHolder;

        this.register();
    }

    private void register() {
        this.eventBus.addListener(this);
    }

    @Override
    public final void onReset() {
        this.currentConfig = null;
        this.cachedCityList = null;
        this.currentCities = null;
        // On reset the lock is released rather than cancelled, then set to null so a later retry
        // sees null and does nothing.
        if (this.pendingLock != null) {
            this.pendingLock.release();
            this.pendingLock = null;
        }
        // Registers again after clearing, so later endpoint changes are still received.
        this.register();
    }

    public final CityList getCachedCityList() {
        // Loaded lazily on the first call made while an endpoint is set, and stays null while none
        // is known. It is kept across endpoint changes until a reset clears it.
        if (this.cachedCityList == null && this.currentConfig != null) {
            this.cachedCityList = this.platform.queryLocalNewsCities(this.currentConfig.hosts.newsFeedUrl);
        }
        return this.cachedCityList;
    }

    /**
     * Sends the cities stored for the task's news feed URL. A null or empty payload completes at
     * once as success, so the lock is released and the pending runnable runs without any request.
     */
    public final void updateCities(CityListPayloadBuilder task, Runnable pending, Cancellable2 currentLock) {
        CityUpdateCallback callback = new CityUpdateCallback(this, currentLock, pending);
        URL url = task.config.hosts.newsFeedUrl;
        // The same list goes to the listener, so the reply can be checked against what is stored
        // by then.
        List<String> cities = NewsFeedPrefs.getSubscribedCities(url);

        String json = task.buildPayload(cities);
        if (TextUtils.isEmpty(json)) {
            callback.onComplete(true);
        } else {
            URL hostUrl = task.config.hosts.newsFeedUrl;
            // The endpoint is built from the host's scheme, authority and path plus
            // v1/localnews/user/update, so any query on the host URL is dropped.
            Uri uri = new Uri.Builder()
                    .scheme(hostUrl.getProtocol())
                    .encodedAuthority(hostUrl.getAuthority())
                    .encodedPath(hostUrl.getPath())
                    .appendEncodedPath("v1/localnews/user/update")
                    .build();
            JsonBodyRequest req = new JsonBodyRequest(uri.toString(), "application/json", json);
            task.httpClient.execute(req, new CityUpdateListener(task, url, cities, callback));
        }
    }
}
