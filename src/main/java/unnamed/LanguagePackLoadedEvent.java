package unnamed;

/**
 * Posted when the strings of the chosen language are in place.
 */
public final class LanguagePackLoadedEvent {
}
