package unnamed;

/**
 * The app's HTTP request service: takes requests to run and tells listeners which ones are active.
 */
public interface RequestService {
    QueueStatus getStatus();

    void addListener(QueueListener listener);

    void removeListener(QueueListener listener);

    void submit(HttpRequest request);

    String getDebugInfo();
}
