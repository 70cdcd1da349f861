package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

/** Helpers for the news backend's host entries. */
public final class HostsUtils {
    private HostsUtils() {
    }

    /**
     * For an entry saved before the account host existed: the account API is served by the feed
     * host, so its origin is used. Null when either stored host does not parse.
     */
    public static String deriveAccountHost(String feedHost, String articleHost) {
        try {
            new URL(articleHost);
            URL feed = new URL(feedHost);
            return feed.getProtocol() + "://" + feed.getAuthority() + "/";
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
