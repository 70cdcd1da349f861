/*
 * Resolves a news user id for each parameter set from the owner's userProvider and delivers it to
 * one observer as a UserEndpoint. The id comes from the stored user id when its host matches, else
 * from the id remembered for this feed host, else from a device_id request to the server. The
 * request field marks the one fetch whose answer still counts; clearing or replacing it makes
 * SubscriberIdCallback drop older answers. After cancel, nothing more reaches the observer.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URL;

final class UserSubscriber implements ValueListener, Subscriber {

    final UserLoader owner;

    private final LoaderObserver<UserEndpoint> observer;
    private FeedLoadParams user;
    private boolean cancelled;
    AdvertisingIdRequest request;

    UserSubscriber(UserLoader owner, LoaderObserver<UserEndpoint> observer) {
        this.owner = owner;
        this.observer = observer;
        owner.userProvider.addListener(this);
    }

    @Override
    public final void onValue(Object value) {
        FeedLoadParams user = (FeedLoadParams) value;
        if (user == null) {
            deliver(null);
        } else {
            this.user = user;
            String storedId = NewsFeedPrefs.getUserId();
            // A stored id is reused when no user host is stored or the stored one matches this
            // feed host. It is also recorded as the host's known id unless one already exists.
            if (storedId != null && NewsFeedPrefs.matchesUserHost(user.feedState.newsFeedUrl)) {
                request = null;
                UserEndpoint parameters = new UserEndpoint(user.feedState, user.flags, storedId);
                storeKnownId(parameters, parameters.userId, false);
                deliver(parameters);
            } else {
                String knownId = NewsFeedPrefs.getKnownUserId(user.feedState.newsFeedUrl);
                if (!TextUtils.isEmpty(knownId)) {
                    // Clearing request makes any fetch still in flight be ignored when it answers.
                    request = null;
                    onIdFetched(user, knownId);
                } else {
                    RequestContext hostProvider = owner.hostProvider;
                    AdvertisingIdRequest request = new AdvertisingIdRequest(
                            new RequestOptions(hostProvider, (byte) 0), user);
                    this.request = request;
                    SubscriberIdCallback callback = new SubscriberIdCallback(this, request, user);
                    // Ask the server for a device id at <news feed url>/device_id
                    String adId = IoUtils.hash(BrowserInfo.getAdvertisingId());
                    URL baseUrl = request.userInfo.feedState.newsFeedUrl;
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme(baseUrl.getProtocol()).encodedAuthority(baseUrl.getAuthority())
                            .encodedPath(baseUrl.getPath()).appendEncodedPath("device_id");
                    JsonRequest idRequest = new JsonRequest(builder.build().toString(), "application/json",
                            AdvertisingIdRequest.buildBody(adId));
                    request.requester.send(idRequest, new IdResponseHandler(request, callback));
                }
            }
        }
    }

    /**
     * Suppresses delivery and stops listening; an id fetch already sent still stores its id.
     */
    @Override
    public final void cancel() {
        cancelled = true;
        owner.userProvider.removeListener(this);
    }

    final void deliver(UserEndpoint endpoint) {
        if (!cancelled) {
            observer.onValue(endpoint);
        }
    }

    @Override
    public final void onReset() {
        // Passes the reset on to the owning loader.
        owner.invalidate();
    }

    /**
     * With force false, an id already known for this host is kept; only a missing one is filled
     * in.
     */
    static void storeKnownId(FeedLoadParams user, String oid, boolean force) {
        URL url = user.feedState.newsFeedUrl;
        String known = NewsFeedPrefs.getKnownUserId(url);
        if (known == null || force) {
            NewsFeedPrefs.saveKnownUserId(url, oid);
        }
    }

    /**
     * Saves the id and its host as the current user before delivering. The NetworkEvent is posted
     * even when cancel has suppressed delivery.
     */
    final void onIdFetched(FeedLoadParams user, String oid) {
        NewsFeedPrefs.saveUserId(oid);
        NewsFeedPrefs.saveUserHost(user.feedState.newsFeedUrl);
        UserEndpoint newParams = new UserEndpoint(user.feedState, user.flags, oid);
        deliver(newParams);
        EventBus.post(new NetworkEvent());
    }

}
