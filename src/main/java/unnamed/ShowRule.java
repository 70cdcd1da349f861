/*
 * Per-type gate whose canShow the manager checks before handing out hints.
 */
package unnamed;

public interface ShowRule {
    boolean canShow();

    void onShown();

    void onDismissed();
}
