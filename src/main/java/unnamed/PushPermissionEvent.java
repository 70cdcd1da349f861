package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class PushPermissionEvent {
    public final int result;

    public PushPermissionEvent(int result) {
        this.result = result;
    }
}
