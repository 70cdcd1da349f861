package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cookie jar of the native turbo proxy (libom, not available): the proxy keeps
 * the cookies of pages it compresses. This keeps what it is given in memory; it is in use while
 * the proxy is on.
 */
final class CookiePersistence {
    private static final List<CookieEntry> cookies = new ArrayList<>();

    private CookiePersistence() {
    }

    static boolean isEnabled() {
        return NetworkUtil.isTurboEnabled();
    }

    static synchronized List<CookieEntry> getAll() {
        return new ArrayList<>(cookies);
    }

    static synchronized void restore(List<CookieEntry> records) {
        cookies.addAll(records);
    }

    static synchronized void clear() {
        cookies.clear();
    }

    /** The proxy writes its jar to disk; the in-memory stand-in has nothing to write. */
    static void flush() {
    }
}
