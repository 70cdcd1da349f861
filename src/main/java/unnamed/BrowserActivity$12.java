package unnamed;

import android.content.res.Resources;

final class BrowserActivity$12 implements Runnable {
   final BrowserActivity activity;

   BrowserActivity$12(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      Resources resources = this.activity.getResources();
      BrowserActivity target = this.activity;
      // The inner string becomes the single format argument of the outer message string.
      Object[] args = new Object[]{resources.getString(2131361792)};
      BrowserActivity.showMessage(target, resources.getString(2131361846, args));
   }
}
