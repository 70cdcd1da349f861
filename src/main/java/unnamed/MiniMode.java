package unnamed;

/**
 * The values of MiniConstants.mode, which server the statistics go to: the normal one, a local
 * dump server, the test server, or none (uploads disabled).
 */
final class MiniMode {
    static final int NORMAL = 0;
    static final int LOCAL = 1;
    static final int TEST = 2;
    static final int DISABLED = 3;

    private MiniMode() {
    }
}
