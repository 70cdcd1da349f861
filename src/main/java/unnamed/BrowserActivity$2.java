package unnamed;

import android.view.View;

final class BrowserActivity$2 implements View.OnClickListener {
   final BrowserActivity activity;

   BrowserActivity$2(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // A click hides the browser fragment.
      this.activity.getBrowserFragment().hide(false);
   }
}
