package unnamed;

/**
 * Sends JSON requests; the listener hears the outcome on the main thread.
 */
public interface NetworkClient {
    void send(JsonRequest request, JsonResponseListener listener);
}
