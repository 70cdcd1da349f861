package unnamed;

/**
 * Dismissal callback shared by the popup listener interfaces.
 */
public interface PopupClosedListener {

    /**
     * Called when the popup has been closed.
     */
    void onDismissed();
}
