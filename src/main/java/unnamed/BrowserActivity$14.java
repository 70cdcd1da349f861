package unnamed;

import android.content.DialogInterface;

final class BrowserActivity$14 implements DialogInterface.OnClickListener {
   final BrowserActivity activity;

   BrowserActivity$14(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Every button only closes the dialog, with no other action.
      dialog.dismiss();
   }
}
