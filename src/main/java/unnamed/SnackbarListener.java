/*
 * Callbacks for a press on the snackbar action and for its dismissal, which carries an int reason.
 */
package unnamed;

public interface SnackbarListener {
    void onAction();

    void onDismiss(int reason);
}
