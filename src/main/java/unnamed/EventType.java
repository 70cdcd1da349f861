package unnamed;

/**
 * Which kind of card a CardEvent is about, one per TimedCardType.
 */
public enum EventType {
    GENERAL, CRICKET, UPDATE
}
