/*
 * Builds a URL from the base URI plus an already-encoded path, then hands a backend request for it
 * to the queue together with the listener.
 */
package unnamed;

import android.net.Uri;

final class NativePushRequester extends BaseApiClient
{
    /**
     * Defaults to true, so a plain NewsBackendRequest is sent unless a caller clears this flag.
     */
    boolean enabled = true;
    private final NewsRequestQueue requestFactory;

    NativePushRequester(NewsRequestQueue requestFactory, HostConfig hostConfig)
    {
        super(hostConfig);
        this.requestFactory = requestFactory;
    }

    public final void request(String path, RequestListener listener)
    {
        Uri.Builder builder = buildBaseUri();
        // appendEncodedPath does not escape the path, so the caller's path must already be
        // URL-encoded.
        Uri uri = builder.appendEncodedPath(path).build();
        // enabled selects a plain NewsBackendRequest; false selects NoCompressionRequest.
        NewsBackendRequest request = this.enabled ? new NewsBackendRequest(uri.toString()) : new NoCompressionRequest(uri.toString());
        this.requestFactory.send(request, listener);
    }
}
