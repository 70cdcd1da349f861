package unnamed;

/**
 * Holds the request queue, and the store that HostConfigListener passes into each result.
 */
public class HostConfigFetcher {
    private static final String TAG = HostConfigFetcher.class.getSimpleName();
    final RequestQueue3 requestQueue;
    final LowercasePair hostConfigStore;

    HostConfigFetcher(RequestQueue3 requestQueue, LowercasePair hostConfigStore) {
        this.requestQueue = requestQueue;
        this.hostConfigStore = hostConfigStore;
    }
}
