package unnamed;

/** Why a download failed: 0 the connection, 1 the reason, 2 the error code, 3 the time spent (ms), 4 the bytes received. */
public final class FailureRecord extends ValueRecord {
    public FailureRecord() {
        super(5);
    }

    public void set(int errorCode) {
        set(2, errorCode);
    }
}
