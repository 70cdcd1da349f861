/*
 * Runnable that posts a DownloadProgressEvent for one download and then clears running.
 */
package unnamed;

final class TaskRunner implements Runnable {

    final DownloadItem download;
    /**
     * Cleared after each run; nothing in this class sets it to true.
     */
    boolean running;
    private final DownloadProgressEvent worker;

    private TaskRunner(DownloadItem download) {
        this.download = download;
        // One event object is built here and posted again on every run.
        this.worker = new DownloadProgressEvent(download);
    }

    TaskRunner(DownloadItem download, byte unused) {
        this(download);
    }

    @Override
    public final void run() {
        EventBus.post(this.worker);

        this.running = false;
    }

}
