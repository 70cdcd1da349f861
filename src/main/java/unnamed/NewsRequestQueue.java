package unnamed;

/**
 * Runs news backend requests and reports each outcome to its listener.
 */
public interface NewsRequestQueue {
    void send(NewsBackendRequest request, RequestListener listener);
}
