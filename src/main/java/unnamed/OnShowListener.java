/*
 * Called by show after the popup is added to its host.
 */
package unnamed;

public interface OnShowListener {
    void onShow();
}
