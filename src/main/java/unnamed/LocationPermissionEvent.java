package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class LocationPermissionEvent {
    public final boolean granted;

    public LocationPermissionEvent(boolean granted) {
        this.granted = granted;
    }
}
