/*
 * Puts a new card where the old card stood in the owner's merged items and reports that single
 * replaced position to observers.
 */
package unnamed;

import java.util.Collections;

final class ItemReplacer implements CardReplaceListener {
    final CardFeedAdapter owner;

    private ItemReplacer(CardFeedAdapter arrayManager) {
        owner = arrayManager;
    }

    ItemReplacer(CardFeedAdapter adapter, byte b) {
        this(adapter);
    }

    @Override
    public final void onCardReplaced(Card oldCard, Card newCard) {
        // The old card must be present; otherwise indexOf returns -1 and set throws.
        int index = owner.items.indexOf(oldCard);
        owner.items.set(index, newCard);
        owner.notifier.onItemsReplaced(index, Collections.singletonList(newCard));
    }
}
