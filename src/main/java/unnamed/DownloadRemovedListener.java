/*
 * Bus subscriber that drops each removed download from its notification's accumulated set, so
 * later progress updates leave it out.
 */
package unnamed;

 public final  class DownloadRemovedListener {
    final DownloadNotification owner;

    DownloadRemovedListener(DownloadNotification notification) {
        this.owner = notification;
    }

    @EventSubscriber
    public final void onDownloadRemoved(DownloadRemovedEvent event) {
        owner.downloads.remove(event.download);
    }


}
