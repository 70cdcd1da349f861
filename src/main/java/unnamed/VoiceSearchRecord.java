package unnamed;

/** A voice search (VoiceSearchEvent): whether it gave a query. */
public final class VoiceSearchRecord extends ValueRecord {
    public VoiceSearchRecord() {
        super(1);
    }

    public void set(boolean value) {
        set(0, value);
    }
}
