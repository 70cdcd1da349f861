/*
 * Click handler that hides the activity's browser fragment, passing false, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

final class BrowserHideClick implements View.OnClickListener {
   final BrowserActivity activity;

   BrowserHideClick(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.getBrowserFragment().hide(false);
   }
}
