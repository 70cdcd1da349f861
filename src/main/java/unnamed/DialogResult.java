package unnamed;

/**
 * The names dialog callbacks give the answers of DialogChoice, and PENDING for a dialog that has
 * not been answered yet.
 */
public final class DialogResult {
    static final int POSITIVE = DialogChoice.POSITIVE;
    static final int ACCEPTED = DialogChoice.POSITIVE;
    public static final int DECLINED = DialogChoice.NEGATIVE;
    static final int DISMISSED = DialogChoice.CANCELLED;
    public static final int PENDING = -1;

    private DialogResult() {
    }
}
