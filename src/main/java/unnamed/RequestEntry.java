/*
 * Queue record for one request: the request, its URL's host, and counters that request tasks
 * update.
 */
package unnamed;

final class RequestEntry {
    public final BaseHttpRequest request;

    public final String host;

    public int retries;
    public int sameHostCount;
    public int errorCount;

    public long lastAttemptTime;

    RequestEntry(final BaseHttpRequest request) {
        this.request = request;
        host = StringUtils.getHost(request.url);
    }
}
