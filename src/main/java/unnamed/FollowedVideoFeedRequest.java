/*
 * Publisher request that targets the followed-video feed by appending v1/video/followed and then
 * the endpoint's user id to the base URL.
 */
package unnamed;

import android.net.Uri;

final class FollowedVideoFeedRequest extends PublisherRequest {
    FollowedVideoFeedRequest(NetworkClient httpClient, UserEndpoint endpoint) {
        super(httpClient, endpoint, null);
    }

    @Override
    protected final Uri.Builder buildUrl() {
        return super.buildUrl().appendEncodedPath("v1/video/followed")
                               .appendEncodedPath(this.endpoint.userId);
    }
}
