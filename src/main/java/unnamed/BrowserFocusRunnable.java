/*
 * Runnable that focuses the activity's findInPage view, then shows the soft keyboard for whichever
 * view holds focus.
 */
package unnamed;

final class BrowserFocusRunnable implements Runnable {
  final BrowserActivity browser;

  BrowserFocusRunnable(BrowserActivity browser) {
    this.browser = browser;
  }

  @Override
  public final void run() {
    // Focus is requested first so that getCurrentFocus on the next line returns this view when the
    // request succeeds.
    browser.findInPage.requestFocus();
    ViewUtils2.showSoftInput2(browser.getCurrentFocus());
  }
}
