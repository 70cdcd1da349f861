package unnamed;

/** The startup language dialog ended with status. */
public final class LanguageCheckEvent {
    public final Level5 status;

    public LanguageCheckEvent(Level5 status) {
        this.status = status;
    }
}
