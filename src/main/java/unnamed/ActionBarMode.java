package unnamed;

/**
 * The main screen's top bar: DEFAULT shows the page's address, EXPANDED is the omni bar being
 * edited (typing an address or a search).
 */
public enum ActionBarMode {
    DEFAULT,
    EXPANDED
}
