/*
 * Runnable that calls the activity's focusContent, so the call can be posted and run later.
 */
package unnamed;

final class BrowserFocusContentRunnable implements Runnable {
  final BrowserActivity browser;

  BrowserFocusContentRunnable(BrowserActivity browser) {
    this.browser = browser;
  }

  @Override
  public final void run() {
    browser.focusContent();
  }
}
