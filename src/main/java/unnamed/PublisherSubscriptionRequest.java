package unnamed;

import android.net.Uri;

import java.net.URL;

/**
 * Follows (PUT) or unfollows (DELETE) a publisher for the user at
 * <news feed host>/v1/video/follow/<user id>/<publisher id>.
 */
final class PublisherSubscriptionRequest {
    private final NewsRequestQueue requestQueue;
    private final UserEndpoint endpoint;

    PublisherSubscriptionRequest(NewsRequestQueue requestQueue, UserEndpoint endpoint) {
        this.requestQueue = requestQueue;
        this.endpoint = endpoint;
    }

    /** The callback gets true on success and false on any error. */
    final void send(String publisherId, AuthToken method, final ResultCallback<Boolean> callback) {
        URL host = endpoint.feedState.newsFeedUrl;
        Uri uri = new Uri.Builder().scheme(host.getProtocol()).encodedAuthority(host.getAuthority())
                .encodedPath(host.getPath()).appendEncodedPath("v1/video/follow")
                .appendEncodedPath(endpoint.userId).appendPath(publisherId).build();
        requestQueue.send(new NewsBackendRequest(uri.toString(), method, null, null), new RequestListener() {
            @Override
            public void onHttpSuccess(HttpHeaders headers, String body) {
                callback.onResult(true);
            }

            @Override
            public void onHttpFailed(boolean retry, String message) {
                callback.onResult(false);
            }
        });
    }
}
