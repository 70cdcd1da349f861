package unnamed;

/**
 * How the omnibar shows the page that a tab loads: plainly, or with the page's icon.
 */
final class DefaultMode {
    static final int DEFAULT = 0;
    static final int WITH_ICON = 1;

    private DefaultMode() {
    }
}
