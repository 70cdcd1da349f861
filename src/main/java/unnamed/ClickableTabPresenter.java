/*
 * Tracker variant that posts TrackerStartedEvent on start and does nothing on stop.
 */
package unnamed;

public final class ClickableTabPresenter extends ItemEventTracker {
    @Override
    public void onStart() {
        EventBus.post(new TrackerStartedEvent());
    }

    @Override
    public void onStop() {}
}
