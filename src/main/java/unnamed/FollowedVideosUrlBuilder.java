package unnamed;

import android.net.Uri;

final class FollowedVideosUrlBuilder extends BaseVideoRequest {
    FollowedVideosUrlBuilder(NewsRequestQueue requestQueue, HostConfig hostConfig) {
        super(requestQueue, hostConfig);
    }

    @Override
    protected final Uri.Builder newUriBuilder() {
        // Appends "v1/video/followed" and the user id, both taken as already encoded.
        return super.newUriBuilder().appendEncodedPath("v1/video/followed").appendEncodedPath(config.userId);
    }
}
