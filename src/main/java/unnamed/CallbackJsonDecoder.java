package unnamed;

import org.json.JSONException;

/**
 * A JSON request (NewsBackendRequest, e.g. the hub's HubHeaderRequest) sent on the app's RequestQueue:
 * a 2xx body is decoded into the given class (JsonBinder) and handed to the callback; an error
 * status, an undecodable body or a network failure reach onError with the status (0 without one).
 */
final class CallbackJsonDecoder<T> extends HttpRequest {
    private final RequestLoadCallback<T> callback;
    private final Class<T> type;

    CallbackJsonDecoder(NewsBackendRequest request, RequestLoadCallback<T> callback, Class<T> type) {
        super(request.url, request.body != null ? RetryPolicy.POST : RetryPolicy.DEFAULT, HttpTrafficType.DEFAULT);
        this.callback = callback;
        this.type = type;
        // The queue sends what the request holds, so its headers and body are copied in here.
        HttpRequestBuilder builder = new HttpRequestBuilder(request.url, request.method != null ? request.method.name() : null);
        request.addHeaders(builder);
        headers.addAll(builder.headers);
        contentType = builder.contentType;
        body = builder.body;
        method = builder.method;
    }

    @Override
    protected final boolean onResponseHeaders(HttpHeaders response) {
        int status = response.getStatusCode();
        if (status < 200 || status >= 300) {
            callback.onError(status);
            return true;
        }
        return false;
    }

    @Override
    protected final boolean onResponseBody(HttpHeaders response) {
        final T value;
        try {
            value = JsonBinder.fromJson(response.getBodyString(), type);
        } catch (JSONException | RuntimeException e) {
            callback.onError(response.getStatusCode());
            return true;
        }
        callback.onResult(new Supplier<T>() {
            @Override
            public T get() {
                return value;
            }
        });
        return true;
    }

    @Override
    protected final void onFailure(boolean timeout, String message) {
        callback.onError(0);
    }
}
