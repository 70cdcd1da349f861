package unnamed;

final class BrowserActivity$25 implements Runnable {
   final BrowserActivity activity;

   BrowserActivity$25(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // onQueueIdle runs now if the queue is idle. Otherwise it runs once, when the queue next
      // becomes idle.
      if(ImageQueue.isIdle()) {
         BrowserActivity.onQueueIdle();
      } else {
         ImageQueue.addIdleListener(new BrowserQueueIdleListener(this));
      }

   }
}
