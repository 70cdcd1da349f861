/*
 * Show, change and dismiss notifications; ListenableFrameLayout sends onChanged.
 */
package unnamed;

public interface ShowStateListener {
    void onShow();

    void onChanged();

    void onDismiss();
}
