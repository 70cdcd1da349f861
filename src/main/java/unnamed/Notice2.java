package unnamed;

/** What happened to a notice in the statistics: shown, accepted or dismissed. */
public enum Notice2 {
    SHOWN, ACCEPTED, DISMISSED
}
