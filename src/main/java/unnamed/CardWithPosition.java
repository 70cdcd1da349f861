/*
 * Pairs a timed card with an int position. The no-argument form holds a null card at position 0.
 */
package unnamed;

public final class CardWithPosition {
    public final TimedCard card;
    public final int position;

    public CardWithPosition() {
        this(null, 0);
    }

    public CardWithPosition(TimedCard card, int position) {
        this.card = card;
        this.position = position;
    }
}
