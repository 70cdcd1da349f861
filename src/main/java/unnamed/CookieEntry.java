package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One cookie as the cookie stores read it. expires is in milliseconds since the epoch, 0 for a
 * session cookie. toString gives it in Set-Cookie form.
 */
public class CookieEntry {
    public final String name;
    public final String value;
    public final String domain;
    public final String path;
    public final boolean secure;
    public final long expires;
    public final boolean httpOnly;

    public CookieEntry(String name, String value, String domain, String path, boolean secure, long expires, boolean httpOnly) {
        this.name = name;
        this.value = value;
        this.domain = domain;
        this.path = path;
        this.secure = secure;
        this.expires = expires;
        this.httpOnly = httpOnly;
    }

    public final String getKey() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(this.name).append('=').append(this.value);
        if (this.domain != null) {
            builder.append(";Domain=").append(this.domain);
        }
        if (this.path != null) {
            builder.append(";Path=").append(this.path);
        }
        if (this.expires > 0) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            builder.append(";Expires=").append(format.format(new Date(this.expires)));
        }
        if (this.secure) {
            builder.append(";Secure");
        }
        if (this.httpOnly) {
            builder.append(";HttpOnly");
        }
        return builder.toString();
    }
}
