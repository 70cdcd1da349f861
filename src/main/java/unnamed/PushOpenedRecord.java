package unnamed;

/** A push message opened (PushOpenedEvent): its kind. */
public final class PushOpenedRecord extends ValueRecord {
    public PushOpenedRecord() {
        super(1);
    }

    public void set(int value) {
        set(0, value);
    }
}
