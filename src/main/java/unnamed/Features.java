package unnamed;

/**
 * Debug switches of the browser. With allowAllObml, restricted "opera:" pages open too.
 */
final class Features {
    static boolean allowAllObml;

    private Features() {
    }
}
