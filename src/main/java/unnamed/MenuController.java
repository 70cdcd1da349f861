package unnamed;

import android.app.Dialog;
import android.widget.PopupWindow;

/**
 * The browser screen's main menu: the menu popup over the page and a dialog opened from it.
 * While the activity is paused (SessionLifecycle sets paused) update() closes both; the back key
 * (BackPressHandler) closes the dialog first, then the popup.
 */
final class MenuController {
    boolean paused;
    final Popup popup = new Popup();
    final DialogSlot dialogHost = new DialogSlot();

    boolean isShowing() {
        return popup.isShowing() || dialogHost.isShowing();
    }

    void update() {
        if (paused) {
            popup.hide();
            if (dialogHost.isShowing()) {
                dialogHost.dialog.dismiss();
            }
        }
    }

    /** The menu's popup window, once the menu has been opened. */
    static final class Popup {
        PopupWindow window;

        boolean isShowing() {
            return window != null && window.isShowing();
        }

        void hide() {
            if (isShowing()) {
                window.dismiss();
            }
        }
    }

    /** The dialog a menu entry opened, if any. */
    static final class DialogSlot {
        Dialog dialog;

        boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }
    }
}
