package unnamed;

/**
 * Observes a ScrollableList: its scroll position and the insets of its content.
 */
public interface LayoutChangeListener {
    void onScrollChanged(int l, int t);

    void onInsetsChanged(int left, int top, int right, int bottom);
}
