package unnamed;

/**
 * The answer given on a choice dialog.
 */
final class DialogChoice {
    static final int CANCELLED = 0;
    static final int POSITIVE = 1;
    static final int NEGATIVE = 2;

    private DialogChoice() {
    }
}
