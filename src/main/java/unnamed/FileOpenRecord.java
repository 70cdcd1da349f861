package unnamed;

/** A file opened (FileOpenEvent) in the statistics session: 0 the kind, 1 whether it opened. */
public final class FileOpenRecord extends ValueRecord {
    public FileOpenRecord() {
        super(2);
    }

    public void set(int value) {
        set(0, value);
    }

    public void set(boolean value) {
        set(1, value);
    }
}
