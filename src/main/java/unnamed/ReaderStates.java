package unnamed;

/**
 * States of the hub's document reader (ReaderWebviewWrapper): INITIAL until the reader script
 * reports, then the overall state the script names through NativeReaderAPI.onChangedOverallState
 * ("initializing", "operational", "reloading", "erroneous"). A failed page load or a failing
 * bridge call also makes it ERRONEOUS.
 */
public final class ReaderStates {
    public static final int INITIAL = 0;
    public static final int INITIALIZING = 1;
    public static final int OPERATIONAL = 2;
    public static final int RELOADING = 3;
    public static final int ERRONEOUS = 4;

    private ReaderStates() {
    }
}
