/*
 * When the tab's bitmap result arrives, it reapplies the tab's privacy mode to the activity. It
 * then schedules a toast 100 ms later through the action bar's view.
 */
package unnamed;

final class BrowserActivity$17 implements ResultListener {
   final Tab tab;
   final BrowserActivity activity;

   BrowserActivity$17(BrowserActivity activity, Tab tab) {
      this.activity = activity;
      this.tab = tab;
   }

   @Override
   public final void onResult(CachableBitmap bitmap) {
      PrivacyMode privacyMode = this.tab.getPrivacyMode();
      this.activity.setPrivacyForTab(privacyMode, this.tab);
      this.activity.actionBar.postDelayed(new BrowserActivity$17$1(this), 100L);
   }
}
