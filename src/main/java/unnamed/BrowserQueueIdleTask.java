/*
 * Runs BrowserActivity.onQueueIdle once the image queue is idle. It runs at once if the queue is
 * already idle, and otherwise through a one-shot idle listener it registers.
 */
package unnamed;

final class BrowserQueueIdleTask implements Runnable {
   final BrowserActivity activity;

   BrowserQueueIdleTask(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if(ImageQueue.isIdle()) {
         BrowserActivity.onQueueIdle();
      } else {
         ImageQueue.addIdleListener(new BrowserQueueIdleListener(this));
      }

   }
}
