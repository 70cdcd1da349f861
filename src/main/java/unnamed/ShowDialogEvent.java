package unnamed;

/**
 * Asks the main screen to show a dialog fragment (SyncLoginFragment's account picker).
 */
public final class ShowDialogEvent {
    public final OperaDialogFragment prompt;

    public ShowDialogEvent(OperaDialogFragment prompt) {
        this.prompt = prompt;
    }
}
