package unnamed;

/** Where the app was installed from (InstallSourceEvent), in the statistics session. */
public final class InstallSourceRecord extends ValueRecord {
    public InstallSourceRecord() {
        super(1);
    }

    public void set(String value) {
        set(0, value);
    }
}
