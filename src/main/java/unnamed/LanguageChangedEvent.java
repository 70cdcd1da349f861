package unnamed;

/** Tells that the user chose a UI language; language is its code, or empty for the default. */
public class LanguageChangedEvent {
    public final String language;

    public LanguageChangedEvent(String language) {
        this.language = language;
    }
}
