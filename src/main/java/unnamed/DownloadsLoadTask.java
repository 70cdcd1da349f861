/*
 * Reads the saved downloads from the wv_downloads file inside the given directory, points the
 * store at that file, then hands the list to the listener. A missing file gives an empty list.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class DownloadsLoadTask implements Runnable {
    final DownloadListStore owner;
    final File file;
    final DownloadsLoadedListener listener;

    public DownloadsLoadTask(DownloadListStore owner, File file, DownloadsLoadedListener listener) {
        this.owner = owner;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public final void run() {
        MainThread.release();

        String base = this.file.getAbsolutePath();
        File downloadsFile = new File(base, "wv_downloads");
        List<WebviewDownload> downloads = downloadsFile.exists() ? DownloadListStore.loadDownloadsFile(downloadsFile) : Collections.<WebviewDownload>emptyList();
        // Set before the listener runs, so saves triggered from it write to this file.
        this.owner.downloadsFile = downloadsFile;
        this.listener.onDownloadsLoaded(downloads);
    }
}
