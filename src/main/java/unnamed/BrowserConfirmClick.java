/*
 * Dialog button listener that calls BrowserActivity.onConfirmed only for the positive button, then
 * dismisses the dialog whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class BrowserConfirmClick implements DialogInterface.OnClickListener {
  final BrowserActivity browser;

  BrowserConfirmClick(BrowserActivity browser) {
    this.browser = browser;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      BrowserActivity.onConfirmed(browser);
    }
    dialog.dismiss();
  }
}
