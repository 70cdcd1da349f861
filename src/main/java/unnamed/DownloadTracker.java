package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Follows the video hub downloads that are not finished yet. One that was asked to play while
 * unfinished is kept as currentFile and played when it completes.
 */
final class DownloadTracker {
    final Set<DownloadItem> pendingFiles = new HashSet<>();
    DownloadItem currentFile;
    private final VideoHubManager manager;

    DownloadTracker(Context context, VideoHubManager manager) {
        this.manager = manager;
        EventBus.register(this);
    }

    @Subscribe
    public final void onDownloadAdded(DownloadAddedEvent event) {
        if ("video_hub".equals(event.download.category) && event.download.getState() != DownloadState.COMPLETED) {
            pendingFiles.add(event.download);
        }
    }

    @Subscribe
    public final void onStateChanged(StateEvent event) {
        if (event.state == DownloadState.COMPLETED && pendingFiles.remove(event.download) && event.download == currentFile) {
            currentFile = null;
            manager.requestPlayback(event.download);
        }
    }
}
