package unnamed;

final class BrowserActivity$11 implements Runnable {
   final BrowserActivity activity;

   BrowserActivity$11(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // Deferred call that finishes pending work on the activity.
      BrowserActivity.finishPendingWork(this.activity);
   }
}
