package unnamed;

/** Notified when a card is replaced by a new one. */
public interface CardReplaceListener { void onCardReplaced(Card old, Card updated); }
