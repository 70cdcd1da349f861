/*
 * Mutable record of one request's type, URL, result, retry count and time.
 */
package unnamed;

public class RequestOutcomeEvent {
    public int retryCount;
    public RequestResult result;
    public RequestType type;
    public String url;
    public long timestamp;
}
