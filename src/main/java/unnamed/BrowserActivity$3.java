/*
 * Reacts to entering or leaving fullscreen by swapping which views are visible. The action bar
 * content and the top toolbar show outside fullscreen, and the focus target shows only inside it.
 * It also lets the hub page fragment for the current URL apply pending state. On leaving
 * fullscreen it marks fullscreen as dismissed and notifies the activity.
 */
package unnamed;

import com.opera.android.bar.ActionBar;
import com.opera.android.bar.TopToolbarContainer;

import java.lang.ref.WeakReference;

final class BrowserActivity$3 implements FullscreenListener {
   final BrowserActivity activity;

   BrowserActivity$3(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFullscreenChanged(boolean fullscreen) {
      ActionBar actionBar = this.activity.actionBar;
      boolean showBars;
      if(!fullscreen) {
         showBars = true;
      } else {
         showBars = false;
      }

      int barVisibility;
      if(showBars) {
         // 0 and 8 are View.VISIBLE and View.GONE.
         barVisibility = 0;
      } else {
         barVisibility = 8;
      }

      actionBar.contentView.setVisibility(barVisibility);
      TopToolbarContainer container = this.activity.toolbarContainer;
      if(!fullscreen) {
         container.show();
      } else {
         container.hide(0);
      }

      HubPageState pageState = this.activity.hubPageState;
      WeakReference<ContentFragment> reference;
      // The fragment stays null when there is no current URL, no cache entry, or the weak
      // reference has been cleared.
      if(pageState.currentUrl == null) {
         reference = null;
      } else {
         reference = (WeakReference)pageState.cache.get(pageState.currentUrl);
      }

      ContentFragment fragment;
      if(reference == null) {
         fragment = null;
      } else {
         fragment = reference.get();
      }

      if(fragment != null) {
         fragment.applyPendingState();
      }

      int targetVisibility;
      if(fullscreen) {
         targetVisibility = 0;
      } else {
         targetVisibility = 8;
      }

      this.activity.focusTarget.setVisibility(targetVisibility);
      if(!fullscreen) {
         FullscreenState.setDismissed(true);
         BrowserActivity.onFullscreenExited(this.activity);
      }

   }
}
