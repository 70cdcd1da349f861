/*
 * Paged request for followed videos. It appends "v1/video/followedvideos" and the page number as
 * "page_no" to the base URI, and parses the response with the inherited parser.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

import org.json.JSONException;

public class FollowedVideosPageRequest extends BaseListRequest {
    private static final String TAG = FollowedVideosPageRequest.class.getSimpleName();
    private final int pageNo;

    public FollowedVideosPageRequest(int pageNo, NewsRequestQueue requestQueue, HostConfig hostConfig, RequestCallback callback) {
        super(requestQueue, callback, hostConfig, null, false, false);
        this.pageNo = pageNo;
    }

    @Override
    protected final List<CityItem> parseResponse(HttpResponse response, String cachePath) throws JSONException {
        // The cache path is not used, and the parser receives null in its place.
        return parser.parse(response, null);
    }

    @Override
    protected final void configureUri(Uri.Builder uriBuilder) {
        // Base configuration runs first, so this path is appended after whatever the base sets.
        super.configureUri(uriBuilder);
        uriBuilder.appendEncodedPath("v1/video/followedvideos").appendQueryParameter("page_no", String.valueOf(this.pageNo));
    }
}
