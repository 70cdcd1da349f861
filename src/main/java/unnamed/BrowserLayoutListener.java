/*
 * Layout listener that forwards each change to the activity's tab manager as moveTab, passing the
 * from index, to index and active flag unchanged.
 */
package unnamed;

final class BrowserLayoutListener implements LayoutListener {
  final BrowserActivity browser;

  BrowserLayoutListener(BrowserActivity browser) {
    this.browser = browser;
  }

  @Override
  public final void onLayoutChanged(int fromIndex, int toIndex, boolean active) {
    browser.tabManager.moveTab(fromIndex, toIndex, active);
  }
}
