package unnamed;

/**
 * Asks the main screen to show a dialog fragment (SyncLoginFragment's account picker).
 */
public final class DialogEvent2 {
    public final OperaDialogFragment prompt;

    public DialogEvent2(OperaDialogFragment prompt) {
        this.prompt = prompt;
    }
}
