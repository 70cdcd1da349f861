package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * Parts of a URL.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** Whether the URL's host is the domain or one of its subdomains. */
    public static boolean isOnDomain(String url, String domain) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain.toLowerCase()));
    }

    public static List<String> getPathSegments(String url) {
        return Uri.parse(url).getPathSegments();
    }

    public static String scheme(String url) {
        return Uri.parse(url).getScheme();
    }

    public static String host(String url) {
        return Uri.parse(url).getHost();
    }
}
