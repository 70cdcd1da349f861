package unnamed;

/**
 * The checks a ChainVerifier is asked for, as 1-based numbers, in the order ChainVerifierGroup
 * tries them: the tab's stored URL, the page's current URL, the referrer against the page's URL
 * (TabUrlVerifier's three cases).
 */
public final class CheckFlags {
    public static final int STORED_URL = 1;
    public static final int PAGE_URL = 2;
    public static final int REFERRER = 3;
    private static final int[] VALUES = {STORED_URL, PAGE_URL, REFERRER};

    private CheckFlags() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
