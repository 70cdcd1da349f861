package unnamed;

/** The update dialog (PushDialogEvent): 0 whether this version was not shown before, 1 what happened to it. */
public final class DialogRecord extends ValueRecord {
    public DialogRecord() {
        super(2);
    }

    public void setFlag(boolean newVersion) {
        set(0, newVersion);
    }

    public void setNotice(NoticeAction notice) {
        set(1, notice);
    }
}
