package unnamed;

import java.io.IOException;
import java.net.CookieManager;

/**
 * Sends news backend requests (NewsBackendRequest) through the app's RequestQueue with cookies kept in
 * their own CookieManager. Each request gets its own client from the factory; the client adds the
 * kept cookies to each attempt, stores the answer's cookies and decides on retries.
 */
public final class CookieRequestQueue implements NewsRequestQueue {
    private final CookieManager cookieManager;
    private final HttpClientFactory clientFactory;

    public CookieRequestQueue(CookieManager cookieManager, HttpClientFactory clientFactory) {
        this.cookieManager = cookieManager;
        this.clientFactory = clientFactory;
    }

    @Override
    public final void send(NewsBackendRequest request, RequestListener listener) {
        final BaseHttpClient client = clientFactory.createClient(new HttpClientConfig(new Call(request, listener)), cookieManager);
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                submit(client);
            }
        });
    }

    /** Sends one attempt: what the client fills in goes out as a request of the app's queue. */
    static void submit(BaseHttpClient client) {
        NewsBackendRequest request = ((Call) client.config.request).request;
        HttpRequestBuilder builder = new HttpRequestBuilder(request.url, request.method != null ? request.method.name() : null);
        client.execute(builder);
        AppServices.getRequestQueue().submit(new Attempt(builder, client));
    }

    /** The news request as the client sees it; its outcome goes to the listener. */
    static final class Call extends HttpRequest {
        final NewsBackendRequest request;
        private final RequestListener listener;

        Call(NewsBackendRequest request, RequestListener listener) {
            super(request.url, request.body != null ? RetryPolicy.POST : RetryPolicy.DEFAULT, HttpTrafficType.DEFAULT);
            this.request = request;
            this.listener = listener;
        }

        @Override
        protected final void prepareRequest(HttpRequestBuilder builder) {
            request.addHeaders(builder);
        }

        @Override
        protected final boolean acceptsCompression(CompressionMode2 mode, boolean trusted) {
            return request.matchesCompression(mode);
        }

        /** A 2xx answer goes on to the body; a redirect or error status ends the request here. */
        @Override
        protected final boolean onResponseHeaders(HttpHeaders response) {
            int status = response.getStatusCode();
            if (status >= 200 && status < 300) {
                return false;
            }
            boolean handled = false;
            try {
                handled = status / 100 == 3 ? listener.onRedirect(response) : listener.onHttpError(response);
            } catch (IOException e) {
                // Reported below like any other error status.
            }
            if (!handled) {
                listener.onHttpFailed(false, response.getErrorMessage());
            }
            return true;
        }

        @Override
        protected final boolean onResponseBody(HttpHeaders response) {
            String body = response.getBodyString();
            listener.onHttpSuccess(response, body != null ? body : "");
            return true;
        }

        /** Reached when the client gives up after network failures. */
        @Override
        protected final void onFailure(boolean timeout, String message) {
            listener.onHttpFailed(true, message);
        }
    }

    /** One attempt on the app's queue; its hooks drive the client. Retries are the client's. */
    static final class Attempt extends HttpRequest {
        private final BaseHttpClient client;

        Attempt(HttpRequestBuilder builder, BaseHttpClient client) {
            super(builder.url, RetryPolicy.of(0, RetryPolicy.DEFAULT.timeoutSeconds), HttpTrafficType.DEFAULT);
            this.client = client;
            headers.addAll(builder.headers);
            contentType = builder.contentType;
            body = builder.body;
            method = builder.method;
        }

        @Override
        protected final boolean acceptsCompression(CompressionMode2 mode, boolean trusted) {
            return client.supportsCompression(mode, trusted);
        }

        @Override
        protected final boolean onResponseHeaders(HttpHeaders response) throws IOException {
            client.handleResponse(response);
            if (client.handleHeaders(response)) {
                client.onFinished();
                return true;
            }
            return false;
        }

        @Override
        protected final boolean onResponseBody(HttpHeaders response) {
            client.handleContent(response);
            client.onFinished();
            return true;
        }

        @Override
        protected final void onFailure(boolean timeout, String message) {
            if (client.handleFailure(timeout ? FailureType.TIMEOUT : FailureType.CONNECTION)) {
                submit(client);
            } else {
                client.onFinished();
            }
        }
    }
}
