package unnamed;

import android.content.DialogInterface;

final class BrowserConfirmListener implements DialogInterface.OnClickListener {
   final BrowserActivity activity;

   BrowserConfirmListener(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The positive button confirms and then falls through to dismiss, so every button closes the
      // dialog.
      switch(which) {
      case DialogInterface.BUTTON_POSITIVE:
         BrowserActivity.onConfirmed(this.activity);
      default:
         dialog.dismiss();
      }
   }
}
