package unnamed;

/**
 * Stand-in for the native OBML client's cookie store, which is not rebuilt: there is no store, so
 * its handle is 0, the value for "no cookies".
 */
final class ObmlCookies {
    static int getCookieHandle() {
        return 0;
    }
}
