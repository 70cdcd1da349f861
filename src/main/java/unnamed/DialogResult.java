package unnamed;

/**
 * The names dialog callbacks give the answers of DialogChoice, and PENDING for a dialog that has
 * not been answered yet.
 */
final class DialogResult {
    static final int POSITIVE = DialogChoice.POSITIVE;
    static final int ACCEPTED = DialogChoice.POSITIVE;
    static final int DECLINED = DialogChoice.NEGATIVE;
    static final int DISMISSED = DialogChoice.CANCELLED;
    static final int PENDING = -1;

    private DialogResult() {
    }
}
