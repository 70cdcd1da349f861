/*
 * Snackbar listener that clears the activity's pending path when the action is tapped, and on
 * every dismissal except one with reason KEEP_PENDING.
 */
package unnamed;

final class BrowserSnackbarListener implements SnackbarListener {
  final BrowserActivity browser;

  BrowserSnackbarListener(BrowserActivity browser) {
    this.browser = browser;
  }

  @Override
  public final void onAction() {
    BrowserActivity.clearPendingPath();
  }

  @Override
  public final void onDismiss(int event) {
    if (event != DismissReason.KEEP_PENDING) {
      BrowserActivity.clearPendingPath();
    }
  }
}
