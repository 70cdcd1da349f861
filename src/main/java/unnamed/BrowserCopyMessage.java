/*
 * Runnable that hands the activity's copyUrlToClipboard a message built from the
 * share_copy_link_message resource, with the browser_name string substituted into it.
 */
package unnamed;

import android.content.res.Resources;

final class BrowserCopyMessage implements Runnable {
  final BrowserActivity browser;

  BrowserCopyMessage(BrowserActivity browser) {
    this.browser = browser;
  }

  @Override
  public final void run() {
    Resources resources = browser.getResources();
    browser.copyUrlToClipboard(resources.getString(R.string.share_copy_link_message, resources.getString(R.string.browser_name)));
  }
}
