package unnamed;

/** Posted when the built-in language is used instead of a language pack. */
public class LanguageReloadEvent {
}
