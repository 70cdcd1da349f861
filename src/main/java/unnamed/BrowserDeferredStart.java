/*
 * Runnable that clears the tab's settings change listener by setting it to null, unless
 * isFullscreen2 reports true when it runs.
 */
package unnamed;

final class BrowserDeferredStart implements Runnable {
  final BrowserActivity browser;
  final Tab tab;

  BrowserDeferredStart(BrowserActivity browser, Tab tab) {
    this.browser = browser;
    this.tab = tab;
  }

  @Override
  public final void run() {
    if (!tab.isFullscreen2()) {
      tab.setSettingsChangeListener((SettingsChangeListener) null);
    }
  }
}
