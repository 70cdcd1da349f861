/*
 * Acts as the card adapter's locator, returning the nearest cacheable TypedAd after a given card
 * in the shared item list.
 */
package unnamed;

final class AdFinder implements CardLocator {
    final CardFeedAdapter owner;

    private AdFinder(CardFeedAdapter arrayManager) {
        owner = arrayManager;
    }

    AdFinder(CardFeedAdapter adapter, byte b) {
        this(adapter);
    }

    @Override
    public final TypedAd findCard(Card card) {
        int start = 0;
        if (card != null) {
            start = Math.max(0, owner.items.indexOf(card));
        }
        // The scan covers start+1 to start+9. For example, a card at 4 among 20 items checks 5 to
        // 13, and a null or missing card scans from 1.
        int end = Math.min(start + 10, owner.items.size());
        for (int i = start + 1; i < end; i++) {
            ListItem2 item = owner.items.get(i);
            if ((item instanceof TypedAd) && ((TypedAd) item).isCacheable()) {
                return (TypedAd) item;
            }
        }
        return null;
    }
}
