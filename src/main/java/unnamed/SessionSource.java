package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URL;

/**
 * The news session: for each host page and flags that the content source publishes it resolves
 * the news device id (stored for that host, or asked of the server at <news feed host>/device_id)
 * and delivers the HostConfig that every news request is made with, or null.
 */
public final class SessionSource extends Loader<HostConfig> {
    final NewsFeedClient transport;
    final ContentSourceFactory contentSource;

    public SessionSource(NewsFeedPrefs settings, Scheduler scheduler, NewsFeedClient transport,
            ContentSourceFactory contentSource) {
        super(scheduler);
        this.transport = transport;
        this.contentSource = contentSource;
    }

    @Override
    protected Subscriber<HostConfig> createSubscriber(LoaderObserver<HostConfig> observer) {
        return new SessionSubscriber(observer);
    }

    private final class SessionSubscriber implements Subscriber<HostConfig>, ValueListener<ContentResult> {
        private final LoaderObserver<HostConfig> observer;
        private boolean cancelled;
        /** The content whose id is being fetched; an answer for older content is dropped. */
        private ContentResult pending;

        SessionSubscriber(LoaderObserver<HostConfig> observer) {
            this.observer = observer;
            contentSource.addListener(this);
        }

        @Override
        public void onValue(ContentResult content) {
            pending = null;
            if (content == null) {
                deliver(null);
                return;
            }
            URL host = content.page.newsFeedHost;
            String storedId = NewsFeedPrefs.getUserId();
            if (storedId != null && NewsFeedPrefs.matchesUserHost(host)) {
                deliver(new HostConfig(content.page, content.flags, storedId));
                return;
            }
            String knownId = NewsFeedPrefs.getKnownUserId(host);
            if (!TextUtils.isEmpty(knownId)) {
                onIdFetched(content, knownId);
                return;
            }
            pending = content;
            String url = new Uri.Builder().scheme(host.getProtocol()).encodedAuthority(host.getAuthority())
                    .encodedPath(host.getPath()).appendEncodedPath("device_id").build().toString();
            String body = AdvertisingIdRequest.buildBody(IoUtils.hash(BrowserInfo.getAdvertisingId()));
            NewsRequestQueue network = new TransportDelegate(transport, (byte) 0);
            network.send(new NewsBackendRequest(url, "application/json", body),
                    new DeviceIdRequestListener(new DeviceIdJson(network, content), new DeviceIdCallback() {
                        @Override
                        public void onDeviceId(String id) {
                            onHttpFailedOrId(content, id);
                        }
                    }));
        }

        void onHttpFailedOrId(ContentResult content, String id) {
            if (pending != content) return;
            pending = null;
            if (id == null) {
                deliver(null);
            } else {
                if (NewsFeedPrefs.getKnownUserId(content.page.newsFeedHost) == null) {
                    NewsFeedPrefs.saveKnownUserId(content.page.newsFeedHost, id);
                }
                onIdFetched(content, id);
            }
        }

        /** Persists the id and its host before delivering. */
        private void onIdFetched(ContentResult content, String id) {
            NewsFeedPrefs.saveUserId(id);
            NewsFeedPrefs.saveUserHost(content.page.newsFeedHost);
            deliver(new HostConfig(content.page, content.flags, id));
            EventBus.post(new NetworkEvent());
        }

        private void deliver(HostConfig config) {
            if (!cancelled) observer.onValue(config);
        }

        @Override
        public void onReset() {
            invalidate();
        }

        @Override
        public void cancel() {
            cancelled = true;
            contentSource.removeListener(this);
        }
    }
}
