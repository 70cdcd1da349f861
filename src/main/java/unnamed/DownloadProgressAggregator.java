/*
 * Combines download progress across active downloads for the video hub listeners. Each progress
 * event adds the download manager's active downloads to a set, and reset empties it.
 * computeProgress derives a byte-weighted fraction from the items whose size is known.
 */
package unnamed;

import android.util.Pair;

import java.util.HashSet;
import java.util.Set;

final class DownloadProgressAggregator
        implements DownloadProgressObserver {
    final VideoHubManager manager;
    final Set<DownloadItem> items = new HashSet<>();

    private DownloadProgressAggregator(VideoHubManager videoHubManager) {
        this.manager = videoHubManager;
    }

    DownloadProgressAggregator(VideoHubManager videoHubManager, byte unused) {
        this(videoHubManager);
    }

    @Override
    public final void onProgress(long downloaded, long expectedTotal, boolean unknownSize) {
        // Downloads stay in the set until reset, so finished ones still count in the totals, and
        // the set drops duplicates.
        this.items.addAll(AppServices.getDownloadManager().listeners.activeDownloads);
        Pair progress = computeProgress(this.items);
        for (HubListener listener : new HashSet<>(this.manager.listeners)) {
            ((Double) progress.first).doubleValue();
        }
    }

    /**
     * The share of bytes received over the downloads whose size is known, and how many bytes
     * those downloads hold in all.
     */
    private static Pair<Double, Long> computeProgress(Set<DownloadItem> items) {
        long received = 0;
        long total = 0;
        for (DownloadItem item : items) {
            // Downloads of unknown size (0 or less) are skipped. For example, 50 of 100 bytes plus
            // one download with unknown size gives 0.5 and a total of 100.
            if (item.totalBytes > 0) {
                received += item.receivedBytes;
                total += item.totalBytes;
            }
        }
        // A total of 0 returns 0.0 instead of dividing by zero.
        return Pair.create(total > 0 ? (double) received / total : 0.0, total);
    }

    @Override
    public final void reset() {
        this.items.clear();
        for (HubListener listener : new HashSet<>(this.manager.listeners)) {
        }
    }

    @Override
    public final boolean isPaused() {
        // Always reports not paused.
        return false;
    }
}
