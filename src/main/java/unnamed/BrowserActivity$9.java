/*
 * Confirmation callback that opens the captured file through the data-file service, or opens a new
 * tab when no file was given. Cancel does nothing, and confirm always returns true.
 */
package unnamed;

final class BrowserActivity$9 implements ConfirmationCallback {
   final DownloadItem dataFile;
   final BrowserActivity activity;

   BrowserActivity$9(BrowserActivity activity, DownloadItem dataFile) {
      this.activity = activity;
      this.dataFile = dataFile;
   }

   @Override
   public final void onCancel() {
   }

   @Override
   public final boolean onConfirm() {
      if(this.dataFile != null) {
         Services.dataFiles().open(this.dataFile, false);
      } else {
         this.activity.openNewTab();
      }

      return true;
   }
}
