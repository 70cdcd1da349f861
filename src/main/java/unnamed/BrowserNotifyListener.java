/*
 * Listener that calls the activity's notifyListeners only when the new state is true; a false
 * state is ignored.
 */
package unnamed;

final class BrowserNotifyListener implements Listener {
  final BrowserActivity browser;

  BrowserNotifyListener(BrowserActivity browser) {
    this.browser = browser;
  }

  @Override
  public final void onStateChanged(boolean flag) {
    if (flag) {
      BrowserActivity browser = this.browser;
      int type = NotifyType.ACTIVE;
      browser.notifyListeners();
    }
  }
}
