/*
 * Callback that opens each received URL in the activity through openTypedUrl, tagging the
 * navigation as Typed.
 */
package unnamed;

final class BrowserStringCallback implements StringCallback {
  final BrowserActivity browser;

  BrowserStringCallback(BrowserActivity browser) {
    this.browser = browser;
  }

  @Override
  public final void onResult(String url) {
    BrowserActivity.openTypedUrl(browser, url, NavigationSource.Typed);
  }
}
