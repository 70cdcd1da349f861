/*
 * Keeps the current host config and pushes the user's subscribed city list to the news feed host
 * until it is accepted. sendCityUpdate POSTs the subscribed cities to v1/localnews/user/update. A
 * Boolean result then either cancels the RetryScheduler and runs the completion task, or asks the
 * scheduler for a retry. The registry feeds HostConfig values in through onValue. onReset drops
 * all cached state, cancels any pending retry and registers again. ResendTask resends only while
 * its request is still the one in updater, and ClearRequestTask clears updater.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URL;
import java.util.List;

public final class NewsfeedCityUpdater implements ValueListener<HostConfig>
{
    public final NewsFeedPrefs hosts;
    public final Scheduler network;
    private final SessionSource registry;
    public final NewsFeedClient dataStore;

    /**
     * Latest config from the registry; null until onValue runs and after onReset.
     */
    public HostConfig user;
    /**
     * Filled lazily by getStore and cleared on reset, so the next call queries the host again.
     */
    private CityList cachedStore;

    /**
     * The current request; ResendTask and ClearRequestTask compare against it by identity, not
     * equals.
     */
    public CityUpdateRequest updater;
    /**
     * Retry driver for the current request; cancelled on success and on reset.
     */
    public RetryScheduler pendingLocation;

    public NewsfeedCityUpdater(
            NewsFeedPrefs hosts, Scheduler network, SessionSource registry,
            NewsFeedClient dataStore)
    {
        this.hosts = hosts;
        this.network = network;
        this.registry = registry;
        this.dataStore = dataStore;
        // Registers at once so the registry can deliver HostConfig values to onValue.
        register();
    }

    private void register()
    {
        registry.addListener(this);
    }

    @Override
    public final void onReset()
    {
        user = null;
        cachedStore = null;
        updater = null;
        // The pending retry is cancelled before it is dropped so it cannot fire later; a
        // ResendTask would also stop now that updater is null.
        if (pendingLocation != null)
        {
            pendingLocation.cancel();
            pendingLocation = null;
        }
        register();
    }

    public final void sendCityUpdate(
            final CityUpdateRequest request, final Runnable runnable,
            final RetryScheduler listener)
    {
        // Success cancels the retry and runs the completion task, and failure asks for another
        // attempt. Both paths dereference listener and runnable, so neither may be null.
        final ResultCallback<Boolean> callback =
                new ResultCallback<Boolean>()
        {
            @Override
            public final void onResult(Boolean value)
            {
                if (value)
                {
                    listener.cancel();
                    runnable.run();
                } else
                {
                    listener.scheduleRetry();
                }
            }
        };

        // This snapshot is compared with a fresh read once the response arrives.
        final List<String> list = NewsFeedPrefs.getSubscribedCities(request.user.endpoint.newsFeedHost);
        String requestBody = request.buildRequestBody(list);
        // A null city list gives no body and counts as success: nothing is sent, retries stop and
        // the completion task runs.
        if (TextUtils.isEmpty(requestBody))
        {
            callback.onResult(true);
            return;
        }

        final URL url = request.user.endpoint.newsFeedHost;

        // Keeps the host's scheme, authority and path and appends the endpoint, so a host path
        // /base becomes /base/v1/localnews/user/update.
        Uri uri = new Uri.Builder()
                .scheme(url.getProtocol())
                .encodedAuthority(url.getAuthority())
                .encodedPath(url.getPath())
                .appendEncodedPath("v1/localnews/user/update")
                .build();

        PostRequest httpRequest =
                new PostRequest(uri.toString(), "application/json", requestBody);

        request.client.send(httpRequest, new RequestListener()
        {
            @Override
            public final void onHttpSuccess(HttpHeaders headers, String body)
            {
                List<String> currentList = NewsFeedPrefs.getSubscribedCities(url);

                // The selection changed while the request was in flight
                if (list != null && currentList != null &&
                        !list.equals(currentList))
                {
                    // The server got a stale list, so false asks for a retry. A null snapshot on
                    // either side counts as unchanged.
                    if (callback != null)
                        callback.onResult(false);
                } else
                {
                    if (callback != null)
                        callback.onResult(true);
                }
            }

            @Override
            public final void onHttpFailed(boolean hasErrorData, String error)
            {
                // Any HTTP failure, with or without error data, asks for a retry.
                if (callback != null)
                    callback.onResult(false);
            }
        });
    }

    @Override
    public final void onValue(HostConfig value)
    {
        user = value;
    }

    /**
     * Queries the host's local news cities once per config and caches the result. A null result is
     * not cached, so it is queried again on the next call.
     */
    public final CityList getStore()
    {
        if (cachedStore == null && user != null)
            cachedStore = hosts.queryLocalNewsCities(user.endpoint.newsFeedHost);
        return cachedStore;
    }

    /**
     * Looks up one city id in a fetched CityList and passes the City to the callback, or null if
     * the list is null or the id is not found.
     */
    public static final class CityLookup implements ResultCallback<CityList>
    {
        final NewsfeedCityUpdater owner;

        final ResultCallback callback;
        final String cityId;

        public CityLookup(
                NewsfeedCityUpdater owner, ResultCallback callback, String cityId)
        {
            this.owner = owner;
            this.callback = callback;
            this.cityId = cityId;
        }

        @Override
        public final void onResult(CityList localNewsList)
        {
            City city = localNewsList != null ? localNewsList.findCityById(cityId) : null;

            callback.onResult(city);
        }
    }

    /**
     * Completion task: clears updater only if it still holds this request, so a newer request set
     * meanwhile is kept.
     */
    public static final class ClearRequestTask implements Runnable
    {
        final NewsfeedCityUpdater owner;
        final CityUpdateRequest request;

        public ClearRequestTask(
                NewsfeedCityUpdater owner, CityUpdateRequest request)
        {
            this.owner = owner;
            this.request = request;
        }

        @Override
        public final void run()
        {
            if (owner.updater == request)
                owner.updater = null;
        }
    }

    /**
     * Retry task: resends the current request with the current scheduler. It does nothing if the
     * request was replaced or cleared, or if no scheduler remains.
     */
    public static final class ResendTask implements Runnable
    {
        final NewsfeedCityUpdater owner;
        final CityUpdateRequest request;
        final Runnable runnable;

        public ResendTask(
                NewsfeedCityUpdater owner, CityUpdateRequest request,
                Runnable runnable)
        {
            this.owner = owner;
            this.request = request;
            this.runnable = runnable;
        }

        @Override
        public final void run()
        {
            if (owner.updater == null || owner.updater != request ||
                    owner.pendingLocation == null)
                return;

            owner.sendCityUpdate(owner.updater, runnable, owner.pendingLocation);
        }
    }
}
