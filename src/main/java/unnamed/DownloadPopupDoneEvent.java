/*
 * Posted by DownloadPopupController.finish with the tab whose download popup ended, and only while
 * that tab is still open.
 */
package unnamed;

public class DownloadPopupDoneEvent {

    final public Tab tab;

    public DownloadPopupDoneEvent(Tab tab) {
        this.tab = tab;
    }

}
