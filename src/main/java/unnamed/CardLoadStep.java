package unnamed;

/** Requests further ads from the provider and places them into cards. */
final class CardLoadStep {
  /**
   * Set to the new card after each replacement, so later ads compete for that card rather than
   * popping another.
   */
  Card current;
  final CardLoaderQueue owner;

  CardLoadStep(CardLoaderQueue owner) {
    this.owner = owner;
  }

  final void loadNext() {
    final CardReplaceListener listener = new CardReplaceListener() {
      @Override public void onCardReplaced(Card old, Card updated) {
        current = updated;
      }
    };
    owner.source.load(new AdCallback() {
      @Override public boolean onAdReady(Advertisement ad) {
        return current != null ?
            owner.replaceCard(ad, current, listener) : owner.popAndReplace(ad, listener);
      }
      // Load errors are ignored and not retried.
      @Override public void onError(String err) { }
    });
  }
}
