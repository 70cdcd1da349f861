package unnamed;

/**
 * Loads stored OBML downloads when run, and starts loading the webview downloads on the download
 * IO thread; each posts a DownloadInfoHolder when done.
 */
final class StartupRunnable implements Runnable {
    @Override
    public final void run() {
        AppContext.getContext();
        ObmlDownload.loadDownloads();
        DownloadManager manager = DownloadManager.getInstance();
        DownloadListStore.EXECUTOR.execute(new DownloadsLoadTask(manager.saveScheduler, AppContext.getDataDir(), new DownloadManager.LoadedDownloadsListener(manager)));
    }
}
