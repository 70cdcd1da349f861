package unnamed;

/**
 * Gets the answer of a choice dialog: DialogChoice.POSITIVE, NEGATIVE or CANCELLED.
 */
public interface DialogResultListener {
    void onChoice(int choice);
}
