package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class SessionEndEvent {
    public final boolean ended;
    public final boolean finished;

    public SessionEndEvent(boolean ended, boolean finished) {
        this.ended = ended;
        this.finished = finished;
    }
}
