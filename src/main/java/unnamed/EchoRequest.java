/*
 * GET request that records only the HTTP status code of its target and notifies an optional
 * listener each time that code is set.
 */
package unnamed;

import java.io.IOException;

public final class EchoRequest extends BaseHttpRequest
{

    public StatusListener callback;
    /**
     * Holds -1 until an answer arrives and 0 after a failure, so pending, failed and real HTTP
     * codes can be told apart.
     */
    public int statusCode;

    public EchoRequest(String s)
    {
        super(s, RequestPolicy.of(0, 5), RequestMethod.GET);
        statusCode = -1;
    }

    @Override
    protected final boolean shouldRetry(HttpResponse httpresponse)
        throws IOException
    {
        // Never asks for a retry based on the response, so error codes are recorded as they come.
        return false;
    }

    @Override
    protected final boolean onResponse(HttpResponse httpresponse)
        throws IOException
    {
        setStatusCode(httpresponse.getStatusCode());
        return true;
    }

    private void setStatusCode(int i)
    {
        statusCode = i;
        if (callback != null)
        {
            // The listener gets no argument and must read statusCode from this request.
            callback.onStatusChanged();
        }
    }

    @Override
    protected final void onFailure(boolean flag, String s)
    {
        setStatusCode(0);
    }

    @Override
    protected final void addRequestHeaders(HttpRequest httprequest)
    {
        super.addRequestHeaders(httprequest);
        httprequest.setHeader("Accept", "*/*");
        httprequest.setHeader("Content-Type", "application/xml");
        // Asks for an uncompressed body and marks every other encoding unacceptable.
        httprequest.setHeader("Accept-Encoding", "identity; q=1.0, *;q=0");
    }

    @Override
    protected final boolean acceptsUncompressed(CompressionMode compressionmode, boolean flag)
    {
        return compressionmode == CompressionMode.NO_COMPRESSION;
    }

    public final boolean isForbidden()
    {
        // True only after a 403 response. It stays false while the request is pending or after a
        // failure.
        return statusCode == 403;
    }
}
