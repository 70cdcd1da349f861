/*
 * A list request to a path given at construction, which replaces the base URI's path. It is sent
 * without compression and parsed with no path.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

import org.json.JSONException;

class LocalPushRequest extends BaseListRequest
{
    private static final String TAG = LocalPushRequest.class.getSimpleName();
    private final String path;

    LocalPushRequest(NewsRequestQueue requestQueue, HostConfig hostConfig, RequestCallback requestCallback, String path)
    {
        super(requestQueue, requestCallback, hostConfig, null, false, false);
        this.path = path;
    }

    @Override
    protected final NewsBackendRequest createRequest(String url)
    {
        return new NoCompressionRequest(url, "application/json", "");
    }

    @Override
    protected final List<CityItem> parseResponse(HttpResponse response, String content)
      throws JSONException
    {
        // Unlike BaseListRequest2, the items are only parsed; nothing is stored and no cursor is
        // kept.
        return this.parser.parse(response, null);
    }

    @Override
    protected final void configureUri(Uri.Builder builder)
    {
        super.configureUri(builder);
        // Uri.Builder.path replaces the whole path, so any path segments added by super are
        // dropped while query parameters stay.
        builder.path(this.path);
    }
}
