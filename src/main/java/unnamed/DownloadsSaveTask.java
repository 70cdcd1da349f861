/*
 * Coalesces save requests on the main thread: the first request schedules run 300 ms later, and
 * later requests only replace the pending list. run then serializes that list and queues the file
 * write on DownloadListStore.EXECUTOR.
 */
package unnamed;

import java.util.List;

public final class DownloadsSaveTask implements Runnable {
    final DownloadListStore owner;
    public List<WebviewDownload> pending;

    DownloadsSaveTask(DownloadListStore owner) {
        this.owner = owner;
    }

    public final void save(List<WebviewDownload> downloads) {
        MainThread.prepare();
        // An empty list is dropped unless it replaces a pending one.
        if (downloads.isEmpty() && pending == null) {
            return;
        }
        // Schedules a save in 300 ms unless one is already pending; a pending
        // save writes whichever list was handed in last.
        if (pending == null) {
            MainThread.postDelayed(this, 300L);
        }

        pending = downloads;
    }

    @Override
    public final void run() {
        MainThread.prepare();
        final DownloadListStore owner = this.owner;
        final String json = DownloadListStore.serializeDownloads(this.pending);
        DownloadListStore.EXECUTOR.execute(new Runnable() {
            @Override
            public final void run() {
                owner.writeFile(json, false);
            }
        });
        // Cleared so that the next save schedules a new run.
        this.pending = null;
    }
}
