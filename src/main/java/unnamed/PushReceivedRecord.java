package unnamed;

/** A push message received (PushReceivedEvent): its kind. */
public final class PushReceivedRecord extends ValueRecord {
    public PushReceivedRecord() {
        super(1);
    }

    public void set(int value) {
        set(0, value);
    }
}
