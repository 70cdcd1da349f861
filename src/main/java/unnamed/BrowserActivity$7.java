package unnamed;

import android.content.DialogInterface;

final class BrowserActivity$7 implements DialogInterface.OnClickListener {
   final BrowserActivity activity;

   BrowserActivity$7(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Every button ends the whole process with status 0.
      System.exit(0);
   }
}
