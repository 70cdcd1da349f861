package unnamed;

/** An action taken on a download (DownloadActionEvent): 0 the action. */
public final class DownloadActionRecord extends ValueRecord {
    public DownloadActionRecord() {
        super(1);
    }

    public void set(DownloadChoice action) {
        set(0, action);
    }
}
