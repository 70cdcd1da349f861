package unnamed;

import com.opera.android.utilities.GURL;

/**
 * A URL as an editor shows it (displayUrl), and the way typed text is turned back into a URL.
 */
public final class UrlInfo {
    public final String displayUrl;

    public UrlInfo(String url) {
        this.displayUrl = url;
    }

    static UrlInfo of(GURL url) {
        return new UrlInfo(url.toString());
    }

    /** The typed text as a URL: as it is when valid, else with "http://" in front. */
    static GURL buildUrl(String input, UrlInfo info) {
        GURL url = new GURL(input);
        return GURL.nativeIsValid(url.ptr) ? url : new GURL("http://" + input);
    }
}
