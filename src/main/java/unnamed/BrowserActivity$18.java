/*
 * Permission callback that refreshes the activity's state when the prompt is dismissed or returns
 * any result other than ResultCode.NONE; a NONE result leaves state alone.
 */
package unnamed;

final class BrowserActivity$18 implements PermissionCallback {
   final BrowserActivity activity;

   BrowserActivity$18(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismissed() {
      BrowserActivity.refreshState();
   }

   @Override
   public final void onResult(int result) {
      if(result != ResultCode.NONE) {
         BrowserActivity.refreshState();
      }

   }
}
