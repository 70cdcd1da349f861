package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A cookie in Set-Cookie form, as the webview's CookieManager.setCookie takes it. expires is in
 * milliseconds since the epoch.
 */
final class CookieBuilder {
    private final String name;
    private final String value;
    private final String domain;
    private final String path;
    private final boolean secure;
    private final long expires;
    private final boolean httpOnly;

    CookieBuilder(String name, String value, String domain, String path, boolean secure, long expires, boolean httpOnly) {
        this.name = name;
        this.value = value;
        this.domain = domain;
        this.path = path;
        this.secure = secure;
        this.expires = expires;
        this.httpOnly = httpOnly;
    }

    @Override
    public final String toString() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        StringBuilder sb = new StringBuilder(name).append('=').append(value);
        if (domain != null) sb.append(";domain=").append(domain);
        if (path != null) sb.append(";path=").append(path);
        sb.append(";expires=").append(format.format(new Date(expires)));
        if (secure) sb.append(";secure");
        if (httpOnly) sb.append(";httponly");
        return sb.toString();
    }
}
