package unnamed;

import java.util.List;

public final class DownloadManager$1 implements DownloadsLoadedListener {
    final DownloadManager manager;

    public DownloadManager$1(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDownloadsLoaded(List<WebviewDownload> downloads) {
        // The work runs on the main thread. Loaded items are appended after existing ones.
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                MainThread.prepare();
                for (WebviewDownload item : downloads) {
                    manager.downloads.add(item);
                    AppContext.getDownloadManager().addDownload(item, false, null);
                }
                // Set only after loading, which lets scheduleSave start writing.
                manager.dirty = true;
                EventBus2.post(new DownloadInfoHolder(RenderBackend.Webview));
            }
        });
    }
}
