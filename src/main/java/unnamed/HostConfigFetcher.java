/*
 * Holds the request queue and the host-config store that HostConfigListener passes into each
 * HostConfigResult it builds.
 */
package unnamed;

public class HostConfigFetcher {
    private static final String TAG = HostConfigFetcher.class.getSimpleName();
    final NewsRequestQueue requestQueue;
    final LowercasePair hostConfigStore;

    HostConfigFetcher(NewsRequestQueue requestQueue, LowercasePair hostConfigStore) {
        this.requestQueue = requestQueue;
        this.hostConfigStore = hostConfigStore;
    }
}
