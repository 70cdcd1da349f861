/*
 * A list request for one page of videos under an id. It appends the listing path and page number
 * to the base URI and returns the parsed items without storing them.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

import org.json.JSONException;

public class PublisherVideoListRequest extends BaseListRequest
{
    private static final String TAG = PublisherVideoListRequest.class.getSimpleName();
    private final String videoId;
    private final int pageNo;

    public PublisherVideoListRequest(String videoId, int pageNo, NewsRequestQueue requestQueue, HostConfig hostConfig, RequestCallback requestCallback)
    {
        super(requestQueue, requestCallback, hostConfig, null, false, false);
        this.videoId = videoId;
        this.pageNo = pageNo;
    }

    @Override
    protected final List<CityItem> parseResponse(HttpResponse response, String content)
      throws JSONException
    {
        return this.parser.parse(response, null);
    }

    @Override
    protected final void configureUri(Uri.Builder builder)
    {
        super.configureUri(builder);
        // Example: videoId abc and pageNo 2 append v1/video/listvideos/abc and page_no=2 after
        // whatever super set. videoId is appended without escaping.
        builder.appendEncodedPath("v1/video/listvideos").appendEncodedPath(this.videoId).appendQueryParameter("page_no", String.valueOf(this.pageNo));
    }
}
