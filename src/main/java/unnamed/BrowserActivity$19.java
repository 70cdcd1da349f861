/*
 * Deferred task that opens the downloads screen. It builds a DownloadsFragment from the captured
 * mode and two flags, wraps it in an action and posts it on the event bus. Nothing is posted until
 * run executes.
 */
package unnamed;

final class BrowserActivity$19 implements Runnable {
   final int mode;
   final boolean firstOption;
   final boolean secondOption;
   final BrowserActivity activity;

   BrowserActivity$19(BrowserActivity activity, int mode, boolean firstOption, boolean secondOption) {
      this.activity = activity;
      this.mode = mode;
      this.firstOption = firstOption;
      this.secondOption = secondOption;
   }

   @Override
   public final void run() {
      boolean secondOption = this.secondOption;
      EventBus.post(ActionBuilder.of(DownloadsFragment.newInstance(this.mode, this.firstOption, secondOption)).build());
   }
}
