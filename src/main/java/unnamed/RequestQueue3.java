package unnamed;

/**
 * Runs news backend requests and reports each outcome to its listener.
 */
public interface RequestQueue3 {
    void send(NewsBackendRequest request, RequestListener listener);
}
