/*
 * Handles the stored record loaded for a hub video before playback. A watch count of 5 or more
 * deletes the download and shows a toast. An item still pending in the tracker only becomes its
 * current file; otherwise playback starts at the stored offset through VideoHubManager.onProgress.
 */
package unnamed;

import android.widget.Toast;

import android.util.Pair;

final class DownloadCallback implements ResultCallback {
    private final VideoHubManager manager;
    private final DownloadItem item;

    @Override
    public final void onResult(Object obj) {
        Pair<Long, Integer> result = (Pair<Long, Integer>) obj;
        long offsetMillis = result.first;
        int watchCount = result.second;

        // For example, a count of 5 returns here and never plays; a count of 4 still plays.
        if (watchCount >= 5) {
            AppServices.getDownloadManager().deleteDownload(this.item);
            Toast.makeText(this.manager.context, R.string.video_hub_all_watched_message, Toast.LENGTH_SHORT).show();
            return;
        }

        if (this.manager.tracker.pendingFiles.contains(this.item)) {
            this.manager.tracker.currentFile = this.item;
        } else
            this.manager.onProgress(this.item, offsetMillis, watchCount);
    }

    DownloadCallback(VideoHubManager videoHubManager, DownloadItem queuedItem) {
        this.manager = videoHubManager;
        this.item = queuedItem;
    }
}
