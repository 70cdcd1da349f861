/*
 * A GET request that reports one tracking dot and turns the outcome into a Boolean for its
 * callback. onFailure reports false. A parsed body reports whether its JSON "ret" field equals
 * "ok".
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class AdDotRequest extends HttpRequest {
    private static final String TAG = AdDotRequest.class.getSimpleName();

    private final String body;
    private final ResultCallback<Boolean> callback;

    AdDotRequest(String url, ResultCallback<Boolean> callback) {
        super(url, HttpTrafficType.GET);

        body = null;
        this.callback = callback;
    }

    @Override
    protected final void prepareRequest(HttpRequestBuilder builder) {
        super.prepareRequest(builder);

        builder.setHeader("accept", "application/json");

        if (body != null) {
            builder.setHeader("content-type", "application/json; charset=UTF-8");
            builder.setBody(body);
        }
    }

    @Override
    protected final void onFailure(boolean redirected, String url) {
        callback.onResult(false);
    }

    @Override
    protected final boolean onResponseBody(HttpHeaders response) throws IOException {
        final byte[] data = response.getBody();

        // An empty body, JSON that does not parse, or JSON without "ret" becomes an IOException.
        // In those cases the callback is not called from this method.
        if (data == null || data.length == 0) {
            throw new IOException("empty response");
        }

        final boolean success;

        try {
            final JSONObject json = new JSONObject(new String(data));
            success = "ok".equals(json.getString("ret"));
        } catch (JSONException e) {
            throw new IOException(e);
        }

        callback.onResult(success);
        return true;
    }
}
