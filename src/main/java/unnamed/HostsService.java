/*
 * Identifies where a set of news hosts came from, with a fixed integer code for each source.
 */
package unnamed;

public enum HostsService {
    NEWSFEED_HOSTS_SERVICE(1),
    APPLICATION_FALLBACK(2),
    OVERRIDE(3);

    public final int code;

    HostsService(int code) {
        this.code = code;
    }

    /**
     * Searches the values one by one. Any code other than 1, 2 or 3 throws
     * IllegalArgumentException.
     */
    public static HostsService fromCode(int code) {
        HostsService[] hostsServices = values();
        for (HostsService service : hostsServices) {
            if (service.code == code)
                return service;
        }
        throw new IllegalArgumentException("Unknown value");
    }
}
