package unnamed;

/**
 * Told by a PopupTextView when its text wraps past its line limit and when its maximum width
 * changes, so the hint around it can relayout.
 */
public interface PopupTextListener {
    void onLineLimitExceeded();

    void onMaxWidthChanged();
}
