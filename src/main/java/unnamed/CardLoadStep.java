package unnamed;

/** Requests further ads from the provider and places them into cards. */
final class CardLoadStep {
  /**
   * Set after the first replacement so later ads compete for that same card rather than popping
   * another.
   */
  Card current;
  final CardLoaderQueue owner;

  CardLoadStep(CardLoaderQueue owner) {
    this.owner = owner;
  }

  final void loadNext() {
    owner.source.load(new AdCallback() {
      @Override public boolean onAdReady(Advertisement ad) {
        return current != null ?
            owner.replaceCard(ad, current, null) : owner.popAndReplace(ad, null);
      }
      // Load errors are ignored and not retried.
      @Override public void onError(String err) { }
    });
  }
}
