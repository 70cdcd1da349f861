/*
 * Dialog button handler that ends the whole process with status 0 through System.exit, for any
 * button, without dismissing the dialog first.
 */
package unnamed;

import android.content.DialogInterface;

final class BrowserExitListener implements DialogInterface.OnClickListener {
   final BrowserActivity activity;

   BrowserExitListener(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      System.exit(0);
   }
}
