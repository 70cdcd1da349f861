/*
 * Clears the tab's settings-change listener by setting it to null, but only when the tab is not in
 * fullscreen; otherwise the listener stays in place.
 */
package unnamed;

final class BrowserDropSettingsListener implements Runnable {
   final Tab tab;
   final BrowserActivity activity;

   BrowserDropSettingsListener(BrowserActivity activity, Tab tab) {
      this.activity = activity;
      this.tab = tab;
   }

   @Override
   public final void run() {
      if(!this.tab.isFullscreen2()) {
         this.tab.setSettingsChangeListener(null);
      }

   }
}
