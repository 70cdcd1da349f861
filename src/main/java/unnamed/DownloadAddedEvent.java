/*
 * Bus event for one download; it uses the one-argument base constructor, so it is never quiet.
 */
package unnamed;

public class DownloadAddedEvent extends DownloadEvent {

    public DownloadAddedEvent(DownloadItem download) {
        super(download);
    }

}
