/*
 * One-shot idle listener. On its first idle change it removes itself from the image queue, then
 * notifies the activity.
 */
package unnamed;

final class BrowserQueueIdleListener implements IdleListener {
   final BrowserQueueIdleTask task;

   BrowserQueueIdleListener(BrowserQueueIdleTask task) {
      this.task = task;
   }

   @Override
   public final void onIdleStateChanged() {
      ImageQueue.removeIdleListener(this);
      BrowserActivity.onQueueIdle();
   }
}
