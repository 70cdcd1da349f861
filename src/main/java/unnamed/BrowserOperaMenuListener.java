/*
 * Event callback that closes the activity's menu at once, and after that hides the find-in-page
 * bar if it is visible.
 */
package unnamed;

final class BrowserOperaMenuListener implements EventCallback {
  final BrowserActivity browser;

  BrowserOperaMenuListener(BrowserActivity browser) {
    this.browser = browser;
  }

  @Override
  public final void onEvent() {
    browser.closeOperaMenuNow();
    browser.closeFindInPageIfVisible();
  }
}
