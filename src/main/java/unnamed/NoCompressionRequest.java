/*
 * Backend request, with or without a body, that reports a compression match only when the server's
 * mode is NO_COMPRESSION.
 */
package unnamed;

public final class NoCompressionRequest extends NewsBackendRequest {
    public NoCompressionRequest(String url) {
        super(url);
    }

    public NoCompressionRequest(String url, String contentType, String body) {
        super(url, contentType, body);
    }

    @Override
    protected final boolean matchesCompression(CompressionMode2 serverCompression) {
        return serverCompression.equals(CompressionMode2.NO_COMPRESSION);
    }
}
