package unnamed;

/** What happened to a notice in the statistics: shown, accepted or dismissed. */
public enum NoticeAction {
    SHOWN, ACCEPTED, DISMISSED
}
