package unnamed;

/**
 * The cookie databases' name for a CookieEntry.
 */
public class WebCookie extends CookieEntry {

    public WebCookie(String name, String value, String domain, String path, boolean secure, long expires, boolean httpOnly) {
        super(name, value, domain, path, secure, expires, httpOnly);
    }
}
