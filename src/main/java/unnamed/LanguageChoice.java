package unnamed;

/**
 * Where the chosen language stood in the setup list against the one shown first: the first entry
 * (START), another entry above it (FORWARD), or the same or a lower one (STAY).
 */
public enum LanguageChoice {
    START, FORWARD, STAY
}
