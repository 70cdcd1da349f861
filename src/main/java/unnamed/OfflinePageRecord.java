package unnamed;

/** An offline page use (OfflinePageEvent): its kind. */
public final class OfflinePageRecord extends ValueRecord {
    public OfflinePageRecord() {
        super(1);
    }

    public void set(int value) {
        set(0, value);
    }
}
