/*
 * Dialog action for one download item. When flag is true, confirm opens the download through
 * DownloadListManager; otherwise it posts a SourceHolder wrapping the item on EventBus. Cancel
 * does nothing, and confirm always returns true.
 */
package unnamed;

final class BrowserDownloadAction implements DialogAction {
  final BrowserActivity browser;
  final boolean flag;
  final DownloadItem item;

  BrowserDownloadAction(BrowserActivity browser, boolean flag, DownloadItem item) {
    this.browser = browser;
    this.flag = flag;
    this.item = item;
  }

  @Override
  public final void onCancel() {
  }

  @Override
  public final boolean onConfirm() {
    if (flag) {
      DownloadListManager.openDownload(item, browser, false);
    } else {
      EventBus.post(new SourceHolder(item));
    }
    return true;
  }
}
