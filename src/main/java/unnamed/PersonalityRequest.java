/*
 * Sends a JSON request to a path appended to the endpoint's base URL. It is a GET by default, or a
 * PostRequest when useGet is cleared before send. The request is marked keep-alive and handed,
 * with the listener, to the network client.
 */
package unnamed;

import android.net.Uri;

final class PersonalityRequest extends FeedRequestBase {
    boolean useGet = true;
    private final NetworkClient requestBuilder;

    PersonalityRequest(NetworkClient requestBuilder, UserEndpoint config) {
        super(config);
        this.requestBuilder = requestBuilder;
    }

    public final void send(String path, JsonResponseListener listener) {
        Uri.Builder url = buildUrl().appendEncodedPath(path);
        JsonRequest request;
        if (useGet) {
            request = new JsonRequest(url.build().toString());
        } else {
            request = new PostRequest(url.build().toString());
        }
        request.keepAlive = true;
        requestBuilder.send(request, listener);
    }
}
