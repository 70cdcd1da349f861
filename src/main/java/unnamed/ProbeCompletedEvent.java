package unnamed;

/**
 * Posted when a connectivity probe has finished; connected tells whether it got through.
 */
public final class ProbeCompletedEvent {
    public final boolean connected;

    public ProbeCompletedEvent(boolean connected) {
        this.connected = connected;
    }
}
