/*
 * Base for bus events that carry one download item and a quiet flag. The one-argument constructor
 * sets quiet to false.
 */
package unnamed;

public abstract class DownloadEvent {

    final public DownloadItem download;
    /**
     * DownloadRestartEvent sets this to true.
     */
    final public boolean quiet;

    public DownloadEvent(DownloadItem download) {
        this(download, false);
    }

    public DownloadEvent(DownloadItem download, boolean quiet) {
        this.download = download;
        this.quiet = quiet;
    }

}
