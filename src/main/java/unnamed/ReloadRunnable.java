package unnamed;

/**
 * Dismisses the downloads fragment.
 */
final class ReloadRunnable implements Runnable {

    final DownloadEventHandler2 handler;

    ReloadRunnable(DownloadEventHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.fragment.dismissFragment();
    }
}
