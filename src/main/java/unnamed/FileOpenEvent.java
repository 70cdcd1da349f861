package unnamed;

/** A downloaded file was opened: its kind (AddressInfo's ordinal) and whether it opened. */
public final class FileOpenEvent {
    public final int kind;
    public final boolean result;

    public FileOpenEvent(int kind, boolean result) {
        this.kind = kind;
        this.result = result;
    }
}
