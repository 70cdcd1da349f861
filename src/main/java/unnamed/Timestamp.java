package unnamed;

/** What happened to a start page card, as CardActionEvent reports it to the stats. */
public enum Timestamp {
    DISPLAYED,
    OPENED,
    DISMISSED
}
