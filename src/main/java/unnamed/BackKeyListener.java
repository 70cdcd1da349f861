/*
 * Dismisses the popup on key code 4, the Android back key, and reports it handled; other keys pass
 * through.
 */
package unnamed;

import android.view.KeyEvent;

public final class BackKeyListener implements OnBackKeyListener {
    final AnchoredPopupLayout popup;

    public BackKeyListener(AnchoredPopupLayout popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onKey(KeyEvent event) {
        if (event.getKeyCode() != 4) {
            return false;
        }
        this.popup.dismissPopup();
        return true;
    }
}
