/*
 * Callbacks for when something is shown or hidden.
 */
package unnamed;

public interface ShowHideListener {
    void onShow();

    void onHide();
}
