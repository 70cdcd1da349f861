/*
 * HTTP request for the site service that hands the whole response body, or null on failure, to one
 * callback. execute stores the callback and queues the request. prepareRequest adds the JSON
 * headers and any body, and onResponseBody and onFailure report the outcome to the stored
 * callback.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SiteRequest extends HttpRequest {
    private static final String TAG = SiteRequest.class.getSimpleName();
    private final String body;
    private ResultCallback<ByteArrayOutputStream> callback;

    public SiteRequest(String url) {
        super(url, HttpTrafficType.GET);
        this.body = null;
    }

    public SiteRequest(String url, String body) {
        super(url, RetryPolicy.POST, HttpTrafficType.GET);
        this.body = body;
    }

    @Override
    protected final void prepareRequest(HttpRequestBuilder builder) {
        super.prepareRequest(builder);
        builder.addHeader("accept", "application/json");
        // Content headers and body are added only to a request made with a body (it goes out as a
        // POST).
        if (this.body != null) {
            builder.addHeader("content-type", "application/json");
            // content-length counts the body's bytes in the default charset, not its characters,
            // so non-ASCII text gives more than its string length.
            builder.addHeader("content-length", String.valueOf(this.body.getBytes().length));
            builder.setBody(this.body);
        }
    }

    public final void execute(ResultCallback<ByteArrayOutputStream> callback) {
        this.callback = callback;
        AppContext.getRequestQueue().submit(this);
    }

    @Override
    protected final void onFailure(boolean timeout, String error) {
        // A failure, timeouts included, reports null, and PopularSitesLoader treats that as no
        // site.
        if (this.callback != null) {
            this.callback.onResult(null);
        }
    }

    @Override
    protected final boolean onResponseBody(HttpHeaders headers) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole body is buffered in memory before the callback runs.
        headers.writeTo(baos);
        if (this.callback != null) {
            this.callback.onResult(baos);
        }
        return true;
    }

    @Override
    public String toString() {
        return this.url;
    }
}
