/*
 * Forwards every scroll event unchanged to the activity's scroll handler, with its deltas and
 * whether the user caused it.
 */
package unnamed;

final class BrowserActivity$28 implements ScrollListener {
   final BrowserActivity activity;

   BrowserActivity$28(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onScroll(int dx, int dy, boolean byUser) {
      this.activity.scrollHandler.onScroll(dx, dy, byUser);
   }
}
