package unnamed;

/**
 * The states of the OBML page's scrollbar thumb (ScrollbarController.state).
 */
final class ScrollbarState {
    static final int HIDDEN = 0;
    static final int VISIBLE = 1;
    static final int DRAGGING = 2;
    static final int HIDING = 3;

    private ScrollbarState() {
    }
}
