/*
 * Dialog action whose confirm persists a non-null item through the app download manager with
 * false, or asks the activity to show its download dialog with null. Cancel does nothing.
 */
package unnamed;

final class BrowserDownloadDialog implements DialogAction {
  final BrowserActivity browser;
  final DownloadItem item;

  BrowserDownloadDialog(BrowserActivity browser, DownloadItem item) {
    this.browser = browser;
    this.item = item;
  }

  @Override
  public final void onCancel() {
  }

  @Override
  public final boolean onConfirm() {
    if (item != null) {
      AppContext.getDownloadManager().persistDownload(item, false);
    } else {
      browser.showDownloadDialog((DownloadItem) null);
    }
    return true;
  }
}
