package unnamed;

/** A report's OS facts (RecordMessage.addOs): flags 0 and 2, 1 the OS type, 3 the memory class, 4 a text. */
public final class OsInfo extends ValueRecord {
    public OsInfo() {
        super(5);
    }

    public final void setFlag(int index, boolean value) {
        set(index, value);
    }

    public final void setText(int index, String text) {
        set(index, text);
    }
}
