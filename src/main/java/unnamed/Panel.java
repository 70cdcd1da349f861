package unnamed;

/**
 * Follows the scroll position of an ObservableScrollView.
 */
public interface Panel {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
