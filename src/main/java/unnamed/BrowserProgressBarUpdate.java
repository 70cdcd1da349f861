/*
 * View action that refreshes the activity's progress bar when applied; the view it is built with
 * goes to WeakViewAction.
 */
package unnamed;

import android.view.View;

final class BrowserProgressBarUpdate extends WeakViewAction {
   final BrowserActivity activity;

   BrowserProgressBarUpdate(BrowserActivity activity, View view) {
      super(view);
      this.activity = activity;
   }

   @Override
   public final void apply(View view) {
      this.activity.updateProgressBar();
   }
}
