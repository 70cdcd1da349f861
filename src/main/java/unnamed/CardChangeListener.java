/*
 * Keeps CricketCardController's single shown card in step with card-service events. A newly loaded
 * card becomes the controller's current item, and an updated card with the same id removes it.
 * Both paths notify the controller's observers at position 0. The dismiss handler is moved so that
 * only the current item carries it.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

final class CardChangeListener implements TimedCardListener {
    final CricketCardController owner;

    /**
     * The byte argument is unused and only selects this constructor.
     */
    CardChangeListener(CricketCardController owner, byte b) {
        this(owner);
    }

    private CardChangeListener(CricketCardController owner) {
        this.owner = owner;
    }

    @Override
    public final void onCardLoaded(TimedCard card) {
        // A card equal to the one already shown is ignored, so delivering the same card again
        // posts no change.
        if (!card.equals(this.owner.current == null ? null : this.owner.current.card)) {
            TimedCardItem item;
            if (card instanceof GeneralCard) {
                item = new GeneralCardItem((GeneralCard) card);
            } else if (card instanceof CricketMatchInfo) {
                item = new CricketCardItem((CricketMatchInfo) card);
            } else if (card instanceof UpdateCard) {
                item = new UpdateCardItem((UpdateCard) card);
            } else {
                // Card types other than these three are rejected.
                throw new IllegalArgumentException();
            }
            List<ListItem2> items = Collections.singletonList(item);
            if (this.owner.current == null) {
                this.owner.current = item;
                this.owner.observers.onItemsInserted(0, items);
            } else {
                // The outgoing item loses its dismiss callback, so a dismiss on a stale row does
                // nothing.
                this.owner.current.dismissCallback = null;
                this.owner.current = item;
                this.owner.observers.onItemsReplaced(0, items);
            }
            this.owner.current.dismissCallback = this.owner.dismissHandler;
        }
    }

    @Override
    public final void onCardUpdated(TimedCard card) {
        // Only a card whose id matches the shown card removes it, taking the list from one item to
        // zero.
        if (this.owner.current != null && DimensionUtils.equal(card.cardId, this.owner.current.card.cardId)) {
            this.owner.current.dismissCallback = null;
            this.owner.current = null;
            this.owner.observers.onItemsRemoved(0, 1);
        }
    }
}
