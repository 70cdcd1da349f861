package unnamed;

/** A help topic was opened. */
public final class HelpEvent {
    public final String topic;

    public HelpEvent(String topic) {
        this.topic = topic;
    }
}
