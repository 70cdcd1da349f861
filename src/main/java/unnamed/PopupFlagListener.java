/*
 * Bus subscriber that DownloadPopupController registers while its dialog is open. A
 * ConstantsHolder event sets the controller's cancelled flag, which stops finish from cancelling
 * the download itself.
 */
package unnamed;

final class PopupFlagListener {

    final DownloadPopupController owner;

    private PopupFlagListener(DownloadPopupController downloadPopupController) {
        owner = downloadPopupController;
    }

    PopupFlagListener(DownloadPopupController downloadPopupController, byte unused) {
        this(downloadPopupController);
    }

    @Subscribe
    public final void onEvent(ConstantsHolder event) {
        owner.cancelled = true;
    }
}
