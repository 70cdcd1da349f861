package unnamed;

/**
 * Loads stored OBML downloads when run.
 */
final class StartupRunnable implements Runnable {
    @Override
    public final void run() {
        AppContext.getContext();
        ObmlDownload.loadDownloads();
    }
}
