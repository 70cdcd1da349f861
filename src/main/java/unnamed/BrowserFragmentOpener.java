/*
 * Runnable that posts on EventBus a fragment transition built around a new DownloadsFragment for
 * the stored position.
 */
package unnamed;

final class BrowserFragmentOpener implements Runnable {
  final BrowserActivity browser;
  final int position;

  BrowserFragmentOpener(BrowserActivity browser, int position) {
    this.browser = browser;
    this.position = position;
  }

  @Override
  public final void run() {
    EventBus.post(FragmentTransitionOptions.builder(DownloadsFragment.newInstance(position)).build());
  }
}
