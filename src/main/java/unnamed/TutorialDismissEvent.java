package unnamed;

public class TutorialDismissEvent {
    public final long timestamp;
    public final GestureEvent item;
    public final boolean flag;

    /**
     * Argument order differs from field order, with the timestamp last.
     */
    public TutorialDismissEvent( GestureEvent item, boolean flag, long timestamp) {
        this.item = item;
        this.flag = flag;
        this.timestamp = timestamp;
    }
}
