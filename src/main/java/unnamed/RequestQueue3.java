package unnamed;

/**
 * Runs news backend requests and reports each outcome to its listener.
 */
public interface RequestQueue3 {
    void send(HttpRequest2 request, RequestListener listener);
}
