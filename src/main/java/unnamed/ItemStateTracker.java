/*
 * Tracker variant holding counts and a dirty flag; it posts TrackerStoppedEvent on stop only.
 */
package unnamed;

public final class ItemStateTracker extends ItemEventTracker {
    public int totalCount;
    public int visibleCount;
    public boolean dirty;

    @Override
    public void onStart() {}

    @Override
    public void onStop() {
        EventBus.post(new TrackerStoppedEvent());
    }
}
