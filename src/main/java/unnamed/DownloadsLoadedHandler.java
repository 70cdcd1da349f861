/*
 * Moves loaded downloads onto the main thread. There each one is appended to the manager's list
 * and registered with the store from AppServices.getFdiStore, after which the manager is marked
 * loaded and a Webview event is posted.
 */
package unnamed;

import java.util.List;

public final class DownloadsLoadedHandler implements DownloadsLoadedListener {

    final DownloadManager manager;

    public DownloadsLoadedHandler(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDownloadsLoaded(final List<WebDownload> downloads) {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                MainThread.prepare();

                for (final WebDownload download : downloads) {
                    manager.downloads.add(download);
                    AppServices.getFdiStore().addDownload(download, false, null);
                }

                manager.loaded = true;
                EventBus.post(new Event(RenderEngine.Webview));
            }
        });
    }
}
