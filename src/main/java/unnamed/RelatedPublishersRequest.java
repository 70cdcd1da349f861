package unnamed;

import android.net.Uri;

/**
 * Loads the publishers related to one publisher, for the user, from
 * <news feed host>/v1/video/relatedpubs/<user id>/<publisher id>.
 */
final class RelatedPublishersRequest extends BaseVideoRequest {
    private final String publisherId;

    RelatedPublishersRequest(NewsRequestQueue requestQueue, HostConfig hostConfig, String publisherId) {
        super(requestQueue, hostConfig);
        this.publisherId = publisherId;
    }

    @Override
    protected final Uri.Builder newUriBuilder() {
        return super.newUriBuilder().appendEncodedPath("v1/video/relatedpubs").appendEncodedPath(config.userId)
                .appendPath(publisherId);
    }
}
