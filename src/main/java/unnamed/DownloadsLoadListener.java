/*
 * Commits queued downloads: each one is cancelled while REMOVING is pending and deleted otherwise,
 * so pendingAction at commit time decides for the whole batch.
 */
package unnamed;

import java.util.List;

final class DownloadsLoadListener implements SelectionListener<DownloadItem> {

    final DownloadsFragment fragment;

    DownloadsLoadListener(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCommit(List<DownloadItem> downloads) {
        final DownloadListManager manager = AppContext.getDownloadManager();
        for (DownloadItem download : downloads) {
            if (fragment.pendingAction == ActionState.REMOVING) {
                manager.cancelDownload(download);
            } else {
                manager.deleteDownload(download);
            }
        }
    }
}
