package unnamed;

import android.view.View;

final class BrowserActivity$4 implements Runnable {
   final BrowserActivity activity;

   BrowserActivity$4(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // The view lookup may return null, in which case nothing is relaid.
      View view = this.activity.findViewById(R.id.browser_root);
      if(view != null) {
         view.requestLayout();
      }

   }
}
