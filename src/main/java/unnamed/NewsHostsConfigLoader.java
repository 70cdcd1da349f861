/*
 * Holds the network client and key-value store used to load the news host configuration. The store
 * is passed to each NewsHosts built from a reply.
 */
package unnamed;

public class NewsHostsConfigLoader {
    private static final String TAG = NewsHostsConfigLoader.class.getSimpleName();
    final KeyValue callback;
    final NetworkClient httpClient;

    NewsHostsConfigLoader(NetworkClient networkClient, KeyValue keyValue) {
        this.httpClient = networkClient;
        this.callback = keyValue;
    }
}
