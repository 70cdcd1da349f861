/*
 * Requests one page of videos from followed sources. It adds a path and a page number to the
 * common request and parses the reply without a feed source id.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

import org.json.JSONException;

public class FollowedVideosRequest extends RequestError {
    private static final String TAG = FollowedVideosRequest.class.getSimpleName();
    private final int pageNo;

    public FollowedVideosRequest(int pageNo, NetworkClient httpClient, UserEndpoint endpoint, ChannelFeed channelFeed) {
        super(httpClient, channelFeed, endpoint, null, false, false);
        this.pageNo = pageNo;
    }

    @Override
    protected final void appendParams(Uri.Builder builder) {
        // The base class appends its parts first, so this segment goes after them. For example,
        // page 2 adds v1/video/followedvideos with page_no=2.
        super.appendParams(builder);
        builder.appendEncodedPath("v1/video/followedvideos")
               .appendQueryParameter("page_no", String.valueOf(this.pageNo));
    }

    @Override
    protected final List<NewsFeedItem> parseResponse(NewsfeedResponse newsfeedResponse, String feedSourceId) throws JSONException {
        // The feed source id is ignored and null is passed instead.
        return this.parser.parse(newsfeedResponse, null);
    }
}
