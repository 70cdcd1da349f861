/*
 * Runnable that shows a toast from a fixed string resource on the listener's activity.
 */
package unnamed;

final class BrowserActivity$17$1 implements Runnable {
   final BrowserActivity$17 listener;

   BrowserActivity$17$1(BrowserActivity$17 listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      Toaster.make(this.listener.activity, 2131362330).show(true);
   }
}
