/*
 * Confirmation callback for a downloaded file. On confirm it either opens the file at once through
 * the data-file service, using the captured activity, or posts a DataFileEvent so other code
 * handles it. Cancel does nothing.
 */
package unnamed;

final class BrowserActivity$1 implements ConfirmationCallback {
   final BrowserActivity activity;
   final boolean openDirectly;
   final DownloadItem dataFile;

   BrowserActivity$1(BrowserActivity activity, boolean openDirectly, DownloadItem dataFile) {
      this.activity = activity;
      this.openDirectly = openDirectly;
      this.dataFile = dataFile;
   }

   @Override
   public final void onCancel() {
   }

   @Override
   public final boolean onConfirm() {
      if(this.openDirectly) {
         Services.dataFiles().open(this.dataFile, this.activity, false);
      } else {
         EventBus.post(new DataFileEvent(this.dataFile));
      }

      // Returning true reports the confirmation as handled.
      return true;
   }
}
