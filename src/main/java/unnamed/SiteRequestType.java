package unnamed;

/**
 * Kinds of signed request to the site suggestion service (SignedRequestBuilder picks the host and
 * path from it).
 */
final class SiteRequestType {
    static final int INIT = 0;
    static final int TOP = 1;
    static final int GET = 2;
    static final int FEEDBACK = 3;

    private SiteRequestType() {
    }
}
