/*
 * Relays event bus events to one VideoPlayerController, which registers this handler in its
 * constructor. GoneEvent releases the player. ShownEvent sets eventShown and rechecks playback.
 * DelayEvent schedules the runnable that later clears eventShown.
 */
package unnamed;

final class PlayerEventHandler {
    final VideoPlayerController controller;

    PlayerEventHandler(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Subscribe
    public final void onEventGone(GoneEvent goneEvent) {
        this.controller.release();
    }

    @Subscribe
    public final void onEventShown(ShownEvent shownEvent) {
        // Cancels any pending clear, so a delay posted earlier cannot reset eventShown after this
        // show.
        MainThread.cancelCallbacks(this.controller.eventDelayRunnable);
        this.controller.eventShown = true;
        this.controller.updatePlayback();
    }

    @Subscribe
    public final void onEventDelay(DelayEvent delayEvent) {
        // Adds 10 ms to the event's delay; a delay of 300 runs the runnable after 310 ms.
        MainThread.postDelayed(this.controller.eventDelayRunnable, delayEvent.delay + 10);
    }
}
