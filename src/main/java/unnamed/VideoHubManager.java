/*
 * Coordinates video hub downloads, playback and the hub screen. The constructor registers an event
 * subscriber and indexes existing "video_hub" downloads. requestPlayback loads the stored record
 * asynchronously, and DownloadCallback may then call onProgress, which records the start position
 * and launches the player with a DownloadProgressCallback. pause opens the downloads screen
 * filtered to hub items and creates the shared HubItemStatus on first use. getTimestamp and
 * getProgress report the total size and count of the indexed items.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class VideoHubManager
        implements ProgressListener3,
        PlaybackRequestHandler, PlaybackTracker2 {
    /**
     * Created by pause on first use and reused after that; recordStore holds it only weakly.
     */
    private HubItemStatus store;
    final ResumeCache resumeCache = new ResumeCache((byte) 0);
    private final DownloadFilter filter = new VideoHubFilter((byte) 0);
    final Context context;
    /**
     * Keyed by URL and title, so a second download with the same pair replaces the first.
     */
    final Map<UrlTitlePair, DownloadItem> hubItems = new HashMap<>();
    final Set<HubListener> listeners = new HashSet<>();
    final DownloadProgressAggregator progressListener = new DownloadProgressAggregator(this, (byte) 0);
    final DownloadTracker tracker;
    final HubStatsLoader recordStore;

    public VideoHubManager(Context context) {
        EventBus.register(new VideoHubSubscriber(this, (byte) 0));
        this.context = context;
        this.tracker = new DownloadTracker(this.context, this);
        this.recordStore = new HubStatsLoader(this.context);
        for (DownloadItem item : Collections.unmodifiableList(AppServices.getDownloadManager().downloads)) {
            if ("video_hub".equals(item.category)) {
                this.hubItems.put(new UrlTitlePair(item.getUrl(), item.getTitle()), item);
            }
        }
    }

    @Override
    public final void onProgress(DownloadItem item, long currentProgressBytes, int watchCount) {
        EventBus.post(new HubCard(item.getUrl()));
        // Stored before launch, so DownloadProgressCallback can compare where playback stopped
        // with where it began.
        this.resumeCache.positions.put(item.getUrl(), currentProgressBytes);
        // The callback carries the loaded watch count, which the player's reports use to decide
        // increments and deletion.
        PlayerLauncher.createFromMedia(this.context, item).setPositionListener(new DownloadProgressCallback(this, item, watchCount, (byte) 0)).setStartPosition((int) currentProgressBytes).start();
    }

    @Override
    public final void pause() {
        DownloadsFragment downloadsFragment = new DownloadsFragment();
        downloadsFragment.viewState = new VideoHubFilter((byte) 0);
        if (this.store == null) {
            this.store = new HubItemStatus(this.context, this.recordStore);
            // The weak link lets the store be collected even though recordStore refers to it.
            this.recordStore.statusRef = new WeakReference<>(this.store);
        }
        downloadsFragment.options = this.store;
        EventBus.post(FragmentTransitionOptions.builder(downloadsFragment).build());
    }

    @Override
    public final long getTimestamp() {
        long totalSize = 0;
        for (DownloadItem item : this.hubItems.values()) {
            // Failed downloads are left out of the size sum; every other state counts, unfinished
            // ones included.
            if (item.getState() != DownloadState.FAILED) {
                totalSize += item.getSize();
            }
        }
        return totalSize;
    }

    @Override
    public final int getProgress() {
        return this.hubItems.size();
    }

    @Override
    public final boolean requestPlayback(DownloadItem item) {
        boolean ready = false;
        // Only indexed items whose file exists start the load; otherwise false is returned and
        // nothing is queued. true means the asynchronous load was sent, not that playback began.
        if (this.hubItems.values().contains(item) && item.file.exists()) {
            this.recordStore.load(new DownloadCallback(this, item), item.getUrl());
            ready = true;
        }
        return ready;
    }
}
