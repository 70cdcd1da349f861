package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class UpdateDialogEvent {
    public final int type;

    public UpdateDialogEvent(int type) {
        this.type = type;
    }
}
