package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.MimeTypeMap;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * String and URL helpers. The general helpers (closing, clamping, sanitize...) are IoUtils'.
 */
public class StringUtils extends IoUtils {

    /** The cricket hub's key in the content hub list (ContentHubItem.key). */
    public static final String CRICKET_HUB_ID = "cricket";

    // Plain strings

    /** Null-safe equality of any two values. */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean areEqual(Object a, Object b) {
        return equals(a, b);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String trimToNull(String s) {
        return isBlank(s) ? null : s.trim();
    }

    public static String nullIfEmpty(String s) {
        return emptyToNull(s);
    }

    /** Trimmed and lower-cased, for use as a key; null gives "". */
    public static String normalize(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.US);
    }

    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }

    public static byte[] toBytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** The words of a text such as a URL: the runs of letters and digits between its separators. */
    public static String[] splitWords(String s) {
        return s.trim().split("[^\\p{L}\\p{N}]+");
    }

    // URLs

    /** The parsed URI, or null for a null or empty string. */
    public static Uri toUri(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    public static Uri parseUri(String url) {
        return toUri(url);
    }

    /** The URL, or null when the string is not a valid URL. */
    public static URL toUrl(String url) {
        try {
            return url == null ? null : new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public static URL parseUrl(String url) {
        return toUrl(url);
    }

    /** The absolute URL of a location relative to a base URL, or null when it cannot be made. */
    public static URL resolveUrl(URL base, String location) {
        try {
            return new URL(base, location);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public static Uri resolveUrl(String base, Uri reference) {
        return resolve(Uri.parse(base), reference);
    }

    public static Uri resolve(Uri base, Uri reference) {
        return Uri.parse(java.net.URI.create(base.toString()).resolve(reference.toString()).toString());
    }

    public static String getHost(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    /** Trending searches come from Google's suggest service, so only a Google engine's url has them. */
    public static boolean supportsTrending(String url) {
        String host = getHost(url);
        return host != null && (host + ".").matches("(.+\\.)?google\\.([a-z]+\\.)+");
    }

    public static String extractHost(String url) {
        return getHost(url);
    }

    public static String getScheme(String url) {
        return url == null ? null : Uri.parse(url).getScheme();
    }

    public static String extractScheme(String url) {
        return getScheme(url);
    }

    /** Whether url is a news dashboard deep link (app://dashboard/..., as NewsUriParser reads them). */
    public static boolean isDeepLink(String url) {
        return url != null && url.startsWith("app://dashboard");
    }

    /** The in-app target of an app:// link (such as app://hub/NAME), or null for other links. */
    public static String getAppTarget(String url) {
        return "app".equals(getScheme(url)) ? url : null;
    }

    /** The host without a leading "www.", e.g. "example.com" for "https://www.example.com/a". */
    public static String getDomain(String url) {
        String host = getHost(url);
        return stripWww(host != null ? host : url);
    }

    /** The site's name: the domain's label before its top-level domain, e.g. "google" for "https://www.google.com/x". */
    public static String getSiteName(String url) {
        String[] labels = getDomain(url).split("\\.");
        return labels.length > 1 ? labels[labels.length - 2] : labels[0];
    }

    public static boolean isSameHost(String a, String b) {
        String host = getHost(a);
        return host != null && host.equalsIgnoreCase(getHost(b));
    }

    /** A query parameter, or null when it is missing or the URI has no query part. */
    public static String getQueryParameter(Uri uri, String name) {
        try {
            return uri.getQueryParameter(name);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    public static String getQueryParam(Uri uri, String name) {
        return getQueryParameter(uri, name);
    }

    public static String getParam(Uri uri, String name) {
        return getQueryParameter(uri, name);
    }

    /** A parameter of a "name=value&..." list, such as a sign-in redirect's fragment. */
    public static String getParam(String params, String name) {
        return params == null ? null : getQueryParameter(Uri.parse("?" + params), name);
    }

    public static String stripScheme(String url) {
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
    }

    public static String stripWww(String s) {
        return s != null && s.regionMatches(true, 0, "www.", 0, 4) ? s.substring(4) : s;
    }

    /**
     * The URL without scheme, leading "www." and trailing '/', so that http://www.example.com/ and
     * example.com compare equal.
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String s = stripWww(stripScheme(url.trim()));
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    /**
     * The URL's key form (normalizeUrl) is the same address: it differs from the URL only by the
     * surrounding white space that a fetch drops anyway, not by a scheme, "www." or trailing '/'.
     */
    public static boolean needsNormalization(String url) {
        return !url.equals(url.trim()) && url.trim().equals(normalizeUrl(url));
    }

    /** The URL as the loading view's icon lookup matches it: normalized, and empty for no URL. */
    public static String simplifyUrl(String url) {
        return url == null ? "" : normalizeUrl(url);
    }

    /** Typed text as the domain and history indexes hold it: lower case, no scheme, no "www.". */
    public static String normalizeForMatching(String query) {
        return stripWww(stripScheme(query.trim().toLowerCase(Locale.US)));
    }

    /** The URL without its #fragment. */
    public static String cleanUrl(String url) {
        int hash = url.indexOf('#');
        return hash < 0 ? url : url.substring(0, hash);
    }

    public static boolean isSameUrl(String a, String b) {
        return a != null && b != null && normalizeUrl(a).equals(normalizeUrl(b));
    }

    public static boolean urlsEqual(String a, String b) {
        return isSameUrl(a, b);
    }

    public static boolean sameUrl(String a, String b) {
        return isSameUrl(a, b);
    }

    public static boolean urlEquals(String a, String b) {
        return isSameUrl(a, b);
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.regionMatches(true, 0, "http://", 0, 7) || url.regionMatches(true, 0, "https://", 0, 8));
    }

    /** A link to a file that a page cannot show (an app package, an archive...): it is downloaded, not opened. */
    public static boolean isDownloadUrl(String url) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        return type != null && type.startsWith("application/") && !type.contains("xml") && !type.contains("javascript")
                && !type.contains("json");
    }

    /** A page or request of the video site whose watch-time pings are counted (the site or a subdomain). */
    public static boolean isWatchTimeUrl(String url) {
        return url != null && isWatchTimeUri(Uri.parse(url));
    }

    public static boolean isWatchTimeUri(Uri uri) {
        String host = uri.getHost();
        return host != null && (host.equals("youtube.com") || host.endsWith(".youtube.com"));
    }

    public static boolean isWebUrl(String url) {
        return isHttpUrl(url);
    }

    public static boolean isDataUrl(String url) {
        return url != null && url.regionMatches(true, 0, "data:", 0, 5);
    }

    /** Text that reads as a web address, with or without a scheme, e.g. "example.com/a", or a browser page ("opera:debug"). */
    public static boolean isUrl(String text) {
        return text != null && !text.trim().contains(" ") && (Patterns.WEB_URL.matcher(text.trim()).matches() || isOperaUrl(text.trim()));
    }

    public static boolean isValidUrl(String text) {
        return isUrl(text);
    }

    public static boolean looksLikeUrl(String text) {
        return isUrl(text);
    }

    /** The browser's own pages: "operaui://" screens such as the start page. */
    public static boolean isInternalUrl(String url) {
        return url != null && url.regionMatches(true, 0, "operaui://", 0, 10);
    }

    public static boolean isUiUrl(String url) {
        return isInternalUrl(url);
    }

    public static boolean isInternalPage(String url) {
        return isInternalUrl(url);
    }

    public static boolean isInternalUri(Uri uri) {
        return uri != null && "operaui".equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isStartPageUrl(String url) {
        return url != null && url.regionMatches(true, 0, "operaui://startpage", 0, 19);
    }

    /** "opera:" and "operaui:" pages. */
    public static boolean isOperaUrl(String url) {
        String scheme = getScheme(url);
        return "opera".equalsIgnoreCase(scheme) || "operaui".equalsIgnoreCase(scheme);
    }

    public static boolean isOperaPage(String url) {
        return isOperaUrl(url);
    }

    /** Files on the device: file: and content: URLs. */
    public static boolean isLocalPage(String url) {
        String scheme = getScheme(url);
        return "file".equalsIgnoreCase(scheme) || "content".equalsIgnoreCase(scheme);
    }

    /** Anything but a web, ftp or file address: browser pages, about:, data:, javascript:... */
    public static boolean isSpecialUrl(String url) {
        String scheme = getScheme(url);
        return scheme == null || !(isHttpUrl(url) || "ftp".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme));
    }

    public static boolean isBlankPage(String url) {
        return TextUtils.isEmpty(url) || "about:blank".equalsIgnoreCase(url);
    }

    /** What a web view reports while the real target is still loading: no URL or about:blank. */
    public static boolean isPlaceholderUrl(String url) {
        return isBlankPage(url);
    }

    public static boolean isEmptyUrl(String url) {
        return isBlankPage(url);
    }

    public static boolean isFacebookUrl(String url) {
        String host = getHost(url);
        return host != null && (host.equalsIgnoreCase("facebook.com") || host.toLowerCase(Locale.US).endsWith(".facebook.com"));
    }

    /** A Google results page, e.g. "https://www.google.com/search?q=x". */
    public static boolean isGoogleSearchUrl(String url) {
        Uri uri = parseUri(url);
        return uri != null && isGoogle(uri.getHost()) && "/search".equals(uri.getPath());
    }

    public static boolean isGoogle(String name) {
        return name != null && name.toLowerCase(Locale.US).contains("google");
    }

    /** A short title for a site: its domain, e.g. "example.com". */
    public static String getTitle(String url) {
        return getDomain(url);
    }

    /** The URL as shown to the user: without scheme, "www." and trailing '/'. */
    public static String toDisplayUrl(String url) {
        return normalizeUrl(url);
    }

    public static String getDisplayUrl(String url) {
        return normalizeUrl(url);
    }

    public static String formatUrlForDisplay(String url) {
        return normalizeUrl(url);
    }

    /** Equal once the #fragments are dropped. */
    public static boolean isSameDocument(String a, String b) {
        return a != null && b != null && cleanUrl(a).equals(cleanUrl(b));
    }

    public static boolean isSamePage(String a, String b) {
        return isSameDocument(a, b);
    }

    public static boolean urlStartsWith(String url, String prefix) {
        return url != null && prefix != null && normalizeUrl(url).startsWith(normalizeUrl(prefix));
    }

    public static boolean matchesUrl(String a, String b) {
        return isSameUrl(a, b);
    }

    public static String queryValue(Uri uri, String name) {
        return getQueryParameter(uri, name);
    }

    public static String queryParam(Uri uri, String name) {
        return getQueryParameter(uri, name);
    }

    public static String titleFromUrl(String url) {
        return getTitle(url);
    }

    public static String formatForDisplay(String url) {
        return normalizeUrl(url);
    }

    public static String formatUrlForTitle(String url) {
        return normalizeUrl(url);
    }

    public static String shortenUrl(String url) {
        return getDomain(url);
    }

    /** The host of the URL, or of the URL read as "http://" plus it, matches the given host. */
    public static boolean hostMatches(String host, String url) {
        String urlHost = getHost(getScheme(url) == null ? "http://" + url : url);
        return host != null && urlHost != null && stripWww(host).equalsIgnoreCase(stripWww(urlHost));
    }

    /** Typed text that is only a host name, e.g. "example.com", without scheme or path. */
    public static boolean isDomainOnly(String text) {
        return text != null && text.indexOf('.') > 0 && !text.contains("/") && !text.contains(":") && !text.contains(" ");
    }

    /**
     * The URL's path split at "/": the leading "" comes first, so "/friends/center" gives "",
     * "friends", "center" (FacebookNotificationBar reads segment 1 on); an empty path gives "" alone.
     */
    public static String[] splitPath(String url) {
        String path = Uri.parse(url).getPath();
        return path == null ? new String[0] : path.split("/");
    }

    public static boolean isEmptyPath(String path) {
        return path == null || path.isEmpty() || "/".equals(path);
    }

    /** Hosts of the local network: localhost, *.local and private IPv4 ranges. */
    public static boolean isPrivateAddress(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        return h.equals("localhost") || h.endsWith(".local") || h.startsWith("127.") || h.startsWith("10.")
                || h.startsWith("192.168.") || h.matches("172\\.(1[6-9]|2[0-9]|3[01])\\..*");
    }

    public static boolean isLocalNetworkHost(String host) {
        return isPrivateAddress(host);
    }

    public static boolean isIpAddress(String host) {
        return host != null && Patterns.IP_ADDRESS.matcher(host).matches();
    }

    /** URL percent-encoding of the whole string. */
    public static String encodeUrl(String url) {
        return Uri.encode(url);
    }

    /** A content hub link (opera://hub/...): its host is "hub". */
    public static boolean isHubUri(Uri uri) {
        return "hub".equals(uri.getHost());
    }

    /** The kind of page a content hub link opens: its first path segment (web, yupp, game...), else null. */
    public static String getHubType(Uri uri) {
        return uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
    }

    /** The content hub link (opera://hub/...) a URL stands for, which opens in the app; else null. */
    public static String getExternalTarget(String url) {
        return url != null && url.startsWith("opera://hub/") ? url : null;
    }

    /**
     * url's page on toUrl's site: url with the scheme and host of toUrl (url is on fromUrl's
     * host; a record's primary and secondary sites mirror each other's paths). fromUrl itself is
     * toUrl, whatever their paths.
     */
    public static String translateUrl(String fromUrl, String url, String toUrl) {
        if (urlsEqual(fromUrl, url)) {
            return toUrl;
        }
        Uri to = Uri.parse(toUrl);
        return Uri.parse(url).buildUpon().scheme(to.getScheme()).encodedAuthority(to.getEncodedAuthority()).build().toString();
    }
}
