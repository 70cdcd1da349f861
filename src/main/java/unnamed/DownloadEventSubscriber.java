/*
 * Bus subscriber for the download location fragment. It copies keyboard visibility from each
 * KeyboardVisibilityEvent into the fragment, and refreshes the size info when the fragment's own
 * item changes.
 */
package unnamed;

final class DownloadEventSubscriber {

    final DownloadLocationFragment owner;

    private DownloadEventSubscriber(DownloadLocationFragment owner) {
        this.owner = owner;
    }

    DownloadEventSubscriber(DownloadLocationFragment owner, byte unused) {
        this(owner);
    }

    @Subscribe
    public final void onSettingsChanged(KeyboardVisibilityEvent event) {
        this.owner.fromKeyboard = event.value;
    }

    @Subscribe
    public final void onDownloadUpdated(DownloadChangedEvent event) {
        // Updates for other downloads are ignored; if the owner's item is null, equals returns
        // false and nothing is refreshed.
        if (event.download.equals(this.owner.item)) {
            this.owner.updateSizeInfo();
        }
    }

}
