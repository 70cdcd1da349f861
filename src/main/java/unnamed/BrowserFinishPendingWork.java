/*
 * Runnable that hands the captured activity to BrowserActivity.finishPendingWork when run, so the
 * call can be posted for later.
 */
package unnamed;

final class BrowserFinishPendingWork implements Runnable {
   final BrowserActivity activity;

   BrowserFinishPendingWork(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      BrowserActivity.finishPendingWork(this.activity);
   }
}
