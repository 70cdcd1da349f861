package unnamed;

/**
 * Stand-in for a pending request to the browser server's save-URL service (see
 * SaveUrlService); cancelling it stops nothing, as nothing is sent.
 */
final class SaveUrlRequest {
    void cancel() {
    }
}
