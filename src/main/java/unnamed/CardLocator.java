package unnamed;

/** Looks up a placeholder card to fill, given the current card. */
public interface CardLocator {
  /**
   * Receives the last shown card, or null. A null result means no placeholder is filled.
   */
  TypedAd findCard(Card card);
}
