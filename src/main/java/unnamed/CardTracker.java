package unnamed;

/** Hears each shown card of a CardManager and queues it there for an ad. */
class CardTracker {
    final CardManager owner;

    CardTracker(CardManager owner) {
        this.owner = owner;
    }

    void onCardShown(Card card) {
        owner.showCard(card);
    }
}
