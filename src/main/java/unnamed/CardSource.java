/*
 * Holds the ordered list of card specs and a list of CardListener observers, and lets subclasses
 * broadcast add, change and remove events for a card to every registered listener in registration
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CardSource
{
    protected final List<CardSpec> cards = new ArrayList<CardSpec>();
    public final List<CardListener> listeners = new ArrayList<CardListener>();

    public final CardSpec getCard(int index) {
        return cards.get(index);
    }

    public List<CardSpec> getCards() {
        return cards;
    }

    public final int size() {
        return cards.size();
    }

    /**
     * Notifications loop over an array copy, so a listener that registers another listener during
     * a callback does not disturb the current loop; the new one is first notified on the next
     * event.
     */
    private CardListener[] getListeners() {
        return listeners.toArray(new CardListener[listeners.size()]);
    }

    public final void addListener(CardListener listener) {
        listeners.add(listener);
    }

    protected final void notifyAdded(CardSpec card) {
        CardListener[] callbacks = getListeners();
        for (CardListener callback : callbacks) {
            callback.onCardAdded(card);
        }
    }

    protected final void notifyChanged(CardSpec card) {
        CardListener[] callbacks = getListeners();
        for (CardListener callback : callbacks) {
            callback.onCardChanged(card);
        }
    }

    protected final void notifyRemoved(CardSpec card) {
        CardListener[] callbacks = getListeners();
        for (CardListener callback : callbacks) {
            callback.onCardRemoved(card);
        }
    }
}
