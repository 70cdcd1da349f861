/*
 * Dialog button listener that ends the whole process with status 0 for any button, without
 * dismissing the dialog first.
 */
package unnamed;

import android.content.DialogInterface;

final class BrowserExitClick implements DialogInterface.OnClickListener {
  final BrowserActivity browser;

  BrowserExitClick(BrowserActivity browser) {
    this.browser = browser;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    System.exit(0);
  }
}
