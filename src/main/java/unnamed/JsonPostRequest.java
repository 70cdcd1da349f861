/*
 * Sends a JSON string as a POST body. It reports true to an optional callback once response
 * headers arrive, or false on failure.
 */
package unnamed;

import java.io.IOException;

public final class JsonPostRequest extends HttpRequest
{
    private final String body;
    private final ResultCallback<Boolean> callback;

    public JsonPostRequest(String url, String body, ResultCallback<Boolean> callback)
    {
        super(url, RetryPolicy.POST, HttpTrafficType.DEFAULT);
        this.body = body;
        this.callback = callback;
    }

    /**
     * The callback may be null, and then the result is dropped.
     */
    private void notifyCallback(boolean success)
    {
        if (this.callback != null)
            this.callback.onResult(Boolean.valueOf(success));
    }

    @Override
    protected final void prepareRequest(HttpRequestBuilder builder)
    {
        super.prepareRequest(builder);
        builder.addHeader("content-type", "application/json; charset=UTF-8");
        // The body is sent exactly as given; nothing checks that it is valid JSON.
        builder.setBody(this.body);
    }

    @Override
    protected final void onFailure(boolean flag, String message)
    {
        notifyCallback(false);
    }

    @Override
    protected final boolean acceptsCompression(CompressionMode2 compressionMode, boolean flag)
    {
        // Only the uncompressed mode is accepted.
        return CompressionMode2.NO_COMPRESSION.equals(compressionMode);
    }

    @Override
    protected final boolean onResponseHeaders(HttpHeaders headers)
      throws IOException
    {
        // Success is reported from the headers alone, without reading any body.
        notifyCallback(true);
        return true;
    }
}
