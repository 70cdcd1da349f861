/*
 * Process-wide holder of the WebView download list and of its delayed saving. The static start
 * methods build a WebviewDownload, with a guessed file name and a created file, and hand it to the
 * app's download manager. A download that is added successfully inserts itself into this list.
 * scheduleSave is called on every state change. It joins those calls into one task run 300 ms
 * after the first one, and does nothing until the stored list has been merged and dirty is set.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    /**
     * Kept newest first: WebviewDownload.onAdded inserts at index 0, while loaded downloads are
     * appended at the end.
     */
    public final List<WebviewDownload> downloads = new ArrayList();
    public final DownloadListStore saveScheduler = new DownloadListStore();
    /**
     * Stays false until LoadedDownloadsListener has merged the stored list, so no save can run
     * before that merge.
     */
    public boolean dirty = false;

    public static WebviewDownload create(String url, String contentName, String referrer, long source, String userAgent, String contentDisposition) {
        // A null guessed name becomes an empty string before the file is created under it.
        String name = AppUtils.nullToEmpty(DownloadUtils.guessFileName(contentDisposition, url, userAgent));
        OperaFile file = DownloadUtils.createFile(name);
        // The download gets a flag for whether a content disposition was given. Without one, it
        // prepares its own FileDownloader in the constructor.
        return new WebviewDownload(url, name, contentName, !TextUtils.isEmpty(contentDisposition), referrer, source, userAgent, file);
    }

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    public static void start(BrowserTab tab, String url, String contentName, String referrer, long source, String userAgent, String contentDisposition) {
        start(tab, url, contentName, referrer, source, userAgent, contentDisposition, false);
    }

    public static void start(BrowserTab tab, String url, String contentName, String referrer, long source, String userAgent, String contentDisposition, boolean synchronous) {
        WebviewDownload download = create(url, contentName, referrer, source, userAgent, contentDisposition);

        if (synchronous) {
            // The synchronous mark is set before the download is handed over.
            download.markSynchronous();
        }

        AppContext.getDownloadManager().addDownload(download, true, tab);
    }

    public static void start(WebviewDownload download) {
        AppContext.getDownloadManager().addDownload(download, true, null);
    }

    public final void scheduleSave() {
        if (this.dirty) {
            DownloadListStore saver = this.saveScheduler;
            List<WebviewDownload> dl = this.downloads;
            MainThread.prepare();
            // An empty list is saved as well, so removed downloads stay removed.
            if (dl != null) {
                // If a save is already pending, only the list reference is replaced, so repeated
                // calls within the 300 ms window lead to one posted task. Otherwise the task is
                // posted now.
                if (saver.saveTask.pending != null) {
                    saver.saveTask.pending = dl;
                } else {
                    saver.saveTask.pending = dl;
                    MainThread.postDelayed(saver.saveTask, 300L);
                }
            }
        }
    }

    /**
     * Receives the stored download list and merges it into the manager through a task posted to
     * MainThread.
     */
    public static final class LoadedDownloadsListener implements DownloadsLoadedListener {
        final DownloadManager manager;

        public LoadedDownloadsListener(DownloadManager manager) {
            this.manager = manager;
        }

        @Override
        public final void onDownloadsLoaded(List<WebviewDownload> downloads) {
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    MainThread.prepare();
                    // Loaded items are appended in stored order, after any downloads added earlier
                    // in this session, and each is registered with addDownload using false.
                    for (WebviewDownload item : downloads) {
                        manager.downloads.add(item);
                        AppContext.getDownloadManager().addDownload(item, false, null);
                    }
                    // From here on scheduleSave may write. The posted DownloadInfoHolder is tagged
                    // with the Webview backend.
                    manager.dirty = true;
                    EventBus.post(new DownloadInfoHolder(RenderBackend.Webview));
                }
            });
        }
    }
}
