package unnamed;

/** Styles of the feed ad holders (AdViewHolderFactory's style), in the order the callers name them. */
final class LayoutStyles {
    static final int STYLE_DEFAULT = 0;
    static final int STYLE_ALT = 1;

    private LayoutStyles() {
    }
}
