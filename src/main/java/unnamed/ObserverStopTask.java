/*
 * Runs on the main thread after the watched file disappears, stopping playback and reporting the
 * track as completed.
 */
package unnamed;

final class ObserverStopTask implements Runnable {
    private final MediaFileObserver observer;

    @Override
    public final void run() {
        // A stale observer that has since been replaced as watcher does nothing.
        if (this.observer.owner.watcher == this.observer) {
            this.observer.owner.stopPlayback(false);
            this.observer.owner.onTrackCompleted();
        }
    }

    ObserverStopTask(MediaFileObserver fileObserver) {
        this.observer = fileObserver;
    }
}
