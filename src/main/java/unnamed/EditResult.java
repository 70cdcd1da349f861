package unnamed;

/**
 * How the inline editor hands its text back to the page: SUBMIT sends the text and commits,
 * KEEP sends the text without committing, REVERT sends the original text.
 */
final class EditResult {
    static final int SUBMIT = 0;
    static final int KEEP = 1;
    static final int REVERT = 2;

    private EditResult() {
    }
}
