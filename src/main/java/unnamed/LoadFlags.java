package unnamed;

/**
 * The load flags a new OBML page starts with. The native side hands back updated flags after a
 * navigation (PageController keeps them per page); "server:setup" resets the shared default.
 */
final class LoadFlags {
    private static int defaults;

    private LoadFlags() {
    }

    static int defaultFlags() {
        return defaults;
    }

    static void reset() {
        defaults = 0;
    }
}
