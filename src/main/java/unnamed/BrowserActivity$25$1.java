package unnamed;

final class BrowserActivity$25$1 implements IdleListener {
   final BrowserActivity$25 task;

   BrowserActivity$25$1(BrowserActivity$25 task) {
      this.task = task;
   }

   @Override
   public final void onIdleStateChanged() {
      // The listener removes itself first, so it fires only once.
      ImageQueue.removeIdleListener(this);
      BrowserActivity.onQueueIdle();
   }
}
