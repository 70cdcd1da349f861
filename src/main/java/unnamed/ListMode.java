package unnamed;

/**
 * The bookmark list's mode: BROWSE opens a tapped bookmark, SELECTION toggles it in the selection.
 */
final class ListMode {
    static final int BROWSE = 0;
    static final int SELECTION = 1;

    private ListMode() {
    }
}
