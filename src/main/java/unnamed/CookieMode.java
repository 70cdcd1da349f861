package unnamed;

/**
 * Whether sites may set cookies. The "accept_cookies" setting stores the constant minus one.
 */
public final class CookieMode {
    public static final int ACCEPT = 1;
    public static final int DENY = 2;
    /** The name some callers give DENY. */
    public static final int DISABLED = DENY;

    private CookieMode() {
    }
}
