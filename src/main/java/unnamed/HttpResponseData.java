/*
 * Read-only view of an HTTP response: URL, MIME type, status code and body bytes.
 */
package unnamed;

public interface HttpResponseData {
    public String getUrl();

    public String getMimeType();

    public int getStatusCode();

    public byte[] getBody();
}
