package unnamed;

/**
 * Which kind of card a CardEvent is about, one per CardType2.
 */
public enum EventType {
    GENERAL, CRICKET, UPDATE
}
