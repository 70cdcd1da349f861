/*
 * Sends a news backend request through the queue and turns each reply into one callback. A
 * successful body is parsed as JSON into a NewsfeedResponse and dispatched on its status.
 * toUriBuilder starts request URLs from a host URL.
 */
package unnamed;

import android.net.Uri;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsfeedFetcher
{
    private static final String TAG = NewsfeedFetcher.class.getSimpleName();

    private final NewsRequestQueue client;
    public final ContentResult settings;

    public NewsfeedFetcher(NewsRequestQueue client, ContentResult settings)
    {
        this.client = client;
        this.settings = settings;
    }

    /**
     * Copies the scheme, authority and path as already encoded parts, so callers can append path
     * segments and query parameters.
     */
    public static Uri.Builder toUriBuilder(URL url)
    {
        return new Uri.Builder()
                .scheme(url.getProtocol())
                .encodedAuthority(url.getAuthority())
                .encodedPath(url.getPath());
    }

    public final void fetch(
            NewsBackendRequest httpRequest, final NewsfeedFetchCallback callback)
    {
        client.send(httpRequest, new RequestListener()
        {
            @Override
            public void onHttpSuccess(HttpHeaders headers, String result)
            {
                NewsfeedResponse response;
                try
                {
                    response = NewsfeedResponse.fromJson(new JSONObject(result));
                } catch (JSONException e)
                {
                    // Unparseable JSON reports the parse exception, and the status is never read.
                    callback.onError(e);
                    return;
                }

                // Status 1 delivers the response, 2 delivers an empty response in its place, and
                // any other value calls onError with a null exception.
                switch (response.status)
                {
                    case 1: callback.onSuccess(response); break;
                    case 2: callback.onSuccess(new EmptyNewsfeedResponse()); break;
                    default: callback.onError(null); break;
                }
            }

            @Override
            public void onHttpFailed(boolean hasErrorData, String error)
            {
                // The failure text becomes the exception message; hasErrorData is dropped.
                callback.onError(new Exception(error));
            }
        });
    }
}
