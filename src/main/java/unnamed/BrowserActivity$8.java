/*
 * Cancels the activity's pending task when the result is Boolean false and a task exists; a true
 * result leaves the task running.
 */
package unnamed;

final class BrowserActivity$8 implements Callback {
   final BrowserActivity activity;

   BrowserActivity$8(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(Object result) {
      // A null or non-Boolean result throws here, because the value is cast and unboxed.
      if(!((Boolean)result).booleanValue() && this.activity.pendingTask != null) {
         this.activity.pendingTask.cancel();
      }

   }
}
