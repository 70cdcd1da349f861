/*
 * Extends the publisher request URL with the related-publishers path, the endpoint's user id and
 * the publisher id passed in as channelId.
 */
package unnamed;

import android.net.Uri;

public final class RelatedPubsRequest extends PublisherRequest {
    private final String pubId;

    public RelatedPubsRequest(NetworkClient requestBuilder, UserEndpoint config,
                              String channelId, HttpCache cache) {
        super(requestBuilder, config, cache);
        this.pubId = channelId;
    }

    @Override
    protected final Uri.Builder buildUrl() {
        Uri.Builder url = super.buildUrl();
        url.appendEncodedPath("v1/video/relatedpubs/");
        // Segments are appended as already encoded, so the ids are not escaped here.
        url.appendEncodedPath(endpoint.userId);
        url.appendEncodedPath(pubId);
        return url;
    }
}
