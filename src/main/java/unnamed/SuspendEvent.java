package unnamed;

/**
 * Posted on the bus when the browser's page work is suspended or resumed.
 */
public final class SuspendEvent {
    public final boolean suspended;

    public SuspendEvent(boolean suspended) {
        this.suspended = suspended;
    }
}
