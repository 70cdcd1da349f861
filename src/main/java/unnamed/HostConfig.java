package unnamed;

/**
 * What every news backend request is made with: the hosts (endpoint), the client's feature flags
 * and the news device id (userId).
 */
public class HostConfig {
    public final HostConfigResult endpoint;
    public final int features;
    public final String userId;

    public HostConfig(HostConfigResult endpoint, int features, String userId) {
        this.endpoint = endpoint;
        this.features = features;
        this.userId = userId;
    }
}
