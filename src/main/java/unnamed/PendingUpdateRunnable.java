/*
 * Clears the manager's in-flight city task after an update finishes, but only if it is still the
 * same task by identity. A newer task started in the meantime is left in place.
 */
package unnamed;

public final class PendingUpdateRunnable implements Runnable {
    final LocalNewsManager manager;
    final CityListPayloadBuilder task;

    public PendingUpdateRunnable(LocalNewsManager localNewsManager, CityListPayloadBuilder cityListPayloadBuilder) {
        this.manager = localNewsManager;
        this.task = cityListPayloadBuilder;
    }

    @Override
    public final void run() {
        if (this.manager.currentCities == this.task) {
            this.manager.currentCities = null;
        }
    }
}
