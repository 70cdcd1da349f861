package unnamed;

/**
 * Facts about the device and build that several parts ask for.
 */
public final class FlagUtils {
    /** Images may be fetched as WebP: every supported Android release decodes it. */
    public static final boolean webpSupported = true;

    private FlagUtils() {
    }
}
