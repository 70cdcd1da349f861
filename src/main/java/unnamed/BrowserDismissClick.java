/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed; the stored
 * activity is never read.
 */
package unnamed;

import android.content.DialogInterface;

final class BrowserDismissClick implements DialogInterface.OnClickListener {
  final BrowserActivity browser;

  BrowserDismissClick(BrowserActivity browser) {
    this.browser = browser;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
