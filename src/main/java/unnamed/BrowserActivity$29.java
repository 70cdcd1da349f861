/*
 * Toggles the activity's browser fragment. It shows the fragment when it is not visible and hides
 * it otherwise, passing false to both calls.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

final class BrowserActivity$29 implements Executable {
   final BrowserActivity activity;

   BrowserActivity$29(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void execute() {
      BrowserFragment fragment = this.activity.getBrowserFragment();
      if(!fragment.visible) {
         fragment.show(false);
      } else {
         fragment.hide(false);
      }

   }
}
