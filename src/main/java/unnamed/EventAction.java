package unnamed;

/**
 * What happened to a screen element, as posted in bus events and kept in stats records.
 */
public enum EventAction {
    FIRST, SECOND, THIRD,
    PRIMARY, SECONDARY, TERTIARY,
    ENABLE, DISABLE, BACK,
    SHOW, CLICKED, DISMISSED
}
