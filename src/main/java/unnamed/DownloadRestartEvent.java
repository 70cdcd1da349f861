/*
 * Download event that is always quiet and carries resume and force flags plus a TabChangeListener,
 * all set once when it is built.
 */
package unnamed;

public class DownloadRestartEvent extends DownloadEvent {

    public final boolean resume;
    public final boolean force;
    public final TabChangeListener options;

    public DownloadRestartEvent(DownloadItem download, boolean resume, boolean force, TabChangeListener options) {
        super(download, true);
        this.resume = resume;
        this.force = force;
        this.options = options;
    }

}
