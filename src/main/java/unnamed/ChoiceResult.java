package unnamed;

/**
 * The names ChoiceDialogFactory gives the answers of DialogChoice.
 */
final class ChoiceResult {
    static final int ACCEPT = DialogChoice.POSITIVE;
    static final int DECLINE = DialogChoice.NEGATIVE;
    static final int CANCEL = DialogChoice.CANCELLED;

    private ChoiceResult() {
    }
}
