package unnamed;

/** The startup language dialog ended with status. */
public final class LanguageCheckEvent {
    public final LanguageDialogStatus status;

    public LanguageCheckEvent(LanguageDialogStatus status) {
        this.status = status;
    }
}
