/*
 * Popup dismiss listener that sets the activity's popupWindow field to null, so the activity no
 * longer refers to the dismissed popup.
 */
package unnamed;

import android.widget.PopupWindow;

final class BrowserPopupDismiss implements PopupWindow.OnDismissListener {
  final BrowserActivity browser;

  BrowserPopupDismiss(BrowserActivity browser) {
    this.browser = browser;
  }

  @Override
  public final void onDismiss() {
    browser.popupWindow = null;
  }
}
