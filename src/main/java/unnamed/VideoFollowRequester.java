package unnamed;

import android.net.Uri;

import java.net.URL;

final class VideoFollowRequester {
    private final NewsRequestQueue requestQueue;
    private final HostConfig hostConfig;

    VideoFollowRequester(NewsRequestQueue requestQueue, HostConfig hostConfig) {
        this.requestQueue = requestQueue;
        this.hostConfig = hostConfig;
    }

    /**
     * The URL is the news-feed host's scheme, authority and path, then "v1/video/follow", then the
     * user id, then the id. Only the id is encoded, since the other segments are appended
     * as already encoded.
     */
    final void followVideo(String videoId, AuthToken token, final ResultCallback<Boolean> callback) {
        URL host = this.hostConfig.endpoint.newsFeedHost;
        Uri.Builder builder = (new Uri.Builder())
                .scheme(host.getProtocol())
                .encodedAuthority(host.getAuthority())
                .encodedPath(host.getPath())
                .appendEncodedPath("v1/video/follow")
                .appendEncodedPath(this.hostConfig.userId)
                .appendPath(videoId);
        NewsBackendRequest request = new NewsBackendRequest(builder.build().toString(), token, null, null);
        // The callback gets true on success and false on any error. The response body is not read.
        this.requestQueue.send(request, new RequestListener() {
            @Override
            public final void onHttpSuccess(HttpHeaders headers, String body) {
                callback.onResult(true);
            }

            @Override
            public final void onHttpFailed(boolean flag, String message) {
                callback.onResult(false);
            }
        });
    }
}
