package unnamed;

/**
 * Posted when the user's language changes to the given code.
 */
public final class LanguageApplyEvent {
    public final String code;

    public LanguageApplyEvent(String code) {
        this.code = code;
    }
}
