/*
 * Wraps an HttpRequest with its host, last start time and per-mode failure scores that chooseMode
 * compares.
 */
package unnamed;

final class QueuedRequest {
    public final HttpRequest request;
    public final String host;
    public long lastAttemptTime;

    public int plainScore;
    public int turboScore;
    public int obmlScore;

    QueuedRequest(HttpRequest request) {
        this.request = request;
        host = StringUtils.getHost(request.url);
    }
}
