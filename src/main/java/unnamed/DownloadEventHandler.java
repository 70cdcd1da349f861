/*
 * Reacts to download events posted on the EventBus and keeps the DownloadListManager's saved
 * download info and service state current. When a download is added, generated entries with the
 * same obsp id are dropped. Completed or requested downloads go to the media scanner, and restored
 * resumable downloads go back into the download store. Startup finishes only after a
 * DownloadInfoHolder has arrived for each of the two render backends. It then cleans, sorts and
 * saves the list before running queued tasks.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class DownloadEventHandler {

    final DownloadListManager manager;
    /**
     * Backends still expected to report at startup. Each DownloadInfoHolder removes its own
     * backend, so a repeated report for the same backend changes nothing and startup keeps waiting
     * for the other.
     */
    private final Set<RenderBackend> supportedTypes;

    public DownloadEventHandler(DownloadListManager downloadSystem) {
        this.manager = downloadSystem;
        supportedTypes = new HashSet<>(2);
        this.supportedTypes.add(RenderBackend.OBML);
        this.supportedTypes.add(RenderBackend.Webview);
    }

    @EventSubscriber
    public final void onDownloadRemoved(DownloadAddedEvent event) {
        manager.infoStore.save(event.download);
        String source = event.download.getObspId();
        if (!TextUtils.isEmpty(source)) {
            // The iterator's own remove lets entries be dropped during the loop. The added
            // download is not in the list yet, because addDownload posts this event before
            // inserting it.
            Iterator<DownloadItem> iterator = manager.downloads.iterator();
            while (iterator.hasNext()) {
                DownloadItem download = iterator.next();
                if (GeneratedDownloads.isGenerated(download) && source.equals(download.getObspId())) {
                    iterator.remove();
                }
            }
        }
    }

    @EventSubscriber
    public final void onDownloadChanged(DownloadChangedEvent event) {
        manager.infoStore.save(event.download);
    }

    @EventSubscriber
    public final void onDownloadCompleted(StateEvent event) {
        manager.infoStore.save(event.download);
        manager.updateServiceState();
        if (event.state == DownloadState.COMPLETED && event.download.restored) {
            manager.scanMediaFile(event.download);
        }
    }

    @EventSubscriber
    public final void onMediaScanRequested(MediaScanRequest event) {
        if (event.reason == MediaScanReason.REQUESTED) {
            manager.scanMediaFile(event.download);
        }
    }

    @EventSubscriber
    public final void onDownloadRestored(DownloadRestoredEvent event) {
        manager.infoStore.save(event.download);
        manager.updateServiceState();
        if (event.download.isResumable()) {
            NetworkSnapshot holder = AppContext.getNetworkManager().getSnapshot();
            manager.downloadStore.restore(event.download, holder, true);
        }
    }

    @EventSubscriber
    public final void onStartupFinished(DownloadInfoHolder event) {
        supportedTypes.remove(event.backend);
        // Runs once both OBML and Webview have reported. Until then the manager is not marked
        // loaded and runWhenReady keeps queuing.
        if (supportedTypes.isEmpty()) {
            MainThread.prepare();
            manager.loaded = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Context context = AppContext.getContext();
                List<DownloadItem> invalidDownloads = new ArrayList<>();
                for (DownloadItem download : manager.downloads) {
                    // collect document downloads that lost read/write access
                    Uri uri = download.file.getUri();
                    if (DocumentsContract.isDocumentUri(context, uri)
                            && context.checkCallingOrSelfUriPermission(uri, 3) != 0) {
                        invalidDownloads.add(download);
                    }
                }
                // Deleting in a second loop is needed because deleteDownload removes from
                // manager.downloads, which would make the for-each loop above throw
                // ConcurrentModificationException.
                for (DownloadItem download : invalidDownloads) {
                    manager.deleteDownload(download);
                }
            }
            // Sorts by start time, oldest first, so the list follows creation order before waiting
            // downloads are saved and the service state is recomputed.
            Collections.sort(manager.downloads, new DownloadTimeComparator());
            manager.saveWaitingDownloads();
            manager.updateServiceState();
            DownloadSpeedTracker updater = manager.updater;
            EventBus.register(updater.stateListener);
            updater.refreshInProgress();
            if (updater.inProgress) {
                updater.start();
            }
            manager.ready = true;
            // Tasks queued through runWhenReady run in the order they were added, after ready is
            // set, and the queue is then emptied. The network listener is attached last, so
            // network changes only reach a fully loaded list.
            for (Runnable runnable : manager.pendingTasks) {
                runnable.run();
            }
            manager.pendingTasks.clear();
            AppContext.getNetworkManager().addListener(manager.networkListener);
        }
    }
}
