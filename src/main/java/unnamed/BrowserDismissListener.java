/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class BrowserDismissListener implements DialogInterface.OnClickListener {
   final BrowserActivity activity;

   BrowserDismissListener(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
