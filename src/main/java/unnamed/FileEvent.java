package unnamed;

/** Something happened to a downloaded file: kind OPENED when it was opened. */
public final class FileEvent {
    public static final int OPENED = 1;
    public final int kind;

    public FileEvent(int kind) {
        this.kind = kind;
    }
}
