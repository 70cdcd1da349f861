/*
 * Records where playback of a hub download stopped and decides when it counts as one more watch.
 * Each report saves the position for the URL. For a completed download, a playback to the end, or
 * a jump back past the threshold share of the total, increments the stored counter and shows how
 * many watches are left. The fifth counted watch deletes the download. The start position that
 * VideoHubManager put into ResumeCache is removed after each report.
 */
package unnamed;

import android.widget.Toast;

final class DownloadProgressCallback
        implements PlaybackProgressListener, PositionListener {
    final VideoHubManager manager;
    private final DownloadState state;
    /**
     * Always null in the constructors shown; used as the URL only when item is null.
     */
    private final String url;
    private final DownloadItem item;
    /**
     * The watch count loaded before playback; it is not refreshed after an increment.
     */
    private final Integer counter;

    DownloadProgressCallback(VideoHubManager videoHubManager, DownloadItem item, Integer watchCount, byte unused) {
        this(videoHubManager, item, watchCount);
    }

    private DownloadProgressCallback(VideoHubManager manager, DownloadItem item,
                                     Integer counter) {
        this.manager = manager;
        this.url = null;
        this.item = item;
        // Captured once, so the COMPLETED check uses the state when playback started.
        this.state = item.getState();
        this.counter = counter;
    }

    /** The video player tells where playback stopped: a watch to the end counts like an unknown size. */
    @Override
    public final void onPositionChanged(int position, boolean completed) {
        onProgress(position, 0, completed);
    }

    @Override
    public final void onProgress(long currentBytes, long totalBytes, boolean unknownSize) {
        String url = this.item != null ? this.item.getUrl() : this.url;
        HubStatsLoader recordStore = this.manager.recordStore;
        // A playback to the end (unknownSize) saves 0, so the next playback starts from the
        // beginning.
        recordStore.loader.submit(new SaveRecordTask(url, unknownSize ? 0 : currentBytes));
        recordStore.notifyStatus(url);
        if (this.item != null) {
            ResumeCache resumeCache = this.manager.resumeCache;
            Long startPosition;
            // Example: start 80000, position 50000, total 100000 gives 30000 > 0.2 × 100000 =
            // 20000, so the rewind counts. A missing start position or a total of 0 or less turns
            // off the rewind case.
            boolean counterUpdate =
                    this.state == DownloadState.COMPLETED && (unknownSize
                            || (totalBytes > 0
                            && (startPosition = resumeCache.positions.get(url)) != null
                            && startPosition - currentBytes > resumeCache.threshold * totalBytes));
            if (counterUpdate) {
                HubStatsLoader recordStore2 = this.manager.recordStore;
                String itemUrl = this.item.getUrl();
                recordStore2.loader.submit(new IncrementCounterTask(itemUrl));
                recordStore2.notifyStatus(itemUrl);
                // Watches left after this one, never below 0: a counter of 2 gives 5 - 2 - 1 = 2.
                int left = Math.max(0, 5 - this.counter - 1);
                String str = this.manager.context.getResources().getQuantityString(R.plurals.video_hub_watch_show_toast_plural_ejgvz, left, left);
                Toast.makeText(this.manager.context, str, Toast.LENGTH_SHORT).show();

                // A counter of 4 means this was the fifth watch, the same limit DownloadCallback
                // checks.
                if (this.counter >= 4) {
                    AppServices.getDownloadManager().deleteDownload(this.item);
                }
            }
            // Removed after every report, so a later report for the same URL can only count
            // through unknownSize.
            this.manager.resumeCache.positions.remove(url);
        }
    }
}
