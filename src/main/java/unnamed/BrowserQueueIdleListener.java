package unnamed;

final class BrowserQueueIdleListener implements IdleListener {
   final BrowserActivity$25 task;

   BrowserQueueIdleListener(BrowserActivity$25 task) {
      this.task = task;
   }

   @Override
   public final void onIdleStateChanged() {
      // The listener removes itself first, so it fires only once.
      ImageQueue.removeIdleListener(this);
      BrowserActivity.onQueueIdle();
   }
}
