package unnamed;

/** The download dialog (DownloadDialogEvent): 0 its kind, 1 the action, 2 confirmed, 3-6 the options, 7 the location. */
public final class DownloadDialogRecord extends ValueRecord {
    public DownloadDialogRecord() {
        super(8);
    }

    public void set(int value) {
        set(0, value);
    }

    public void set(DownloadChoice action) {
        set(1, action);
    }

    public void set(String value) {
        set(7, value);
    }
}
