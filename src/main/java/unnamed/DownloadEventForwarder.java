/*
 * Relays download events from the event bus to a callback, mapping each event type to a start,
 * update or completion notice. The constructor registers the object with the bus, so events can
 * arrive as soon as it is built.
 */
package unnamed;

public final class DownloadEventForwarder {
    private final DownloadItem target;
    private final DownloadEventCallback listener;

    public DownloadEventForwarder(DownloadItem downloadInfo, DownloadEventCallback downloadEventListener) {
        this.target = downloadInfo;
        this.listener = downloadEventListener;
        EventBus.register(this);
    }

    @Subscribe
    public final void onDownloadEvent(DownloadEvent event) {
        // A null target lets events for every download through; otherwise the download must be the
        // same object as the target, not merely an equal one.
        if (target == null || event.download == target) {
            if (event instanceof DownloadProgressEvent) {
                listener.onStarted();
            } else if (event instanceof StateEvent) {
                listener.onUpdated();
            } else if (event instanceof DownloadAddedEvent) {
                listener.onUpdated();
            } else if (event instanceof DownloadChangedEvent) {
                listener.onUpdated();
            } else if (event instanceof CompleteEvent) {
                listener.onCompleted();
            }
        }
    }
}
