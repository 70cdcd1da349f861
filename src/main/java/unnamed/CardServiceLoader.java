package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the stored card with its position, updates the service, and answers then drops all queued
 * callbacks.
 */
final class CardServiceLoader extends AsyncTask {
    final CardService owner;

    CardServiceLoader(CardService cardService) {
        this.owner = cardService;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return AppUtils.loadCardWithPosition();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        TimedCard card = null;
        CardWithPosition cardPos = (CardWithPosition) obj;
        super.onPostExecute(cardPos);
        // Clearing loadTask lets a later request start a new load.
        this.owner.loadTask = null;
        CardService cardService = this.owner;
        // A card at position 2 is never kept as the current card.
        TimedCard card2 = cardPos.position != 2 ? cardPos.card : null;
        cardService.card = card2;
        this.owner.loaded = true;
        // Callbacks are copied and cleared before being called, so any added during onResult wait
        // for the next load.
        List<ResultCallback<TimedCard>> oldCallbacks = new ArrayList<>(this.owner.callbacks);
        this.owner.callbacks.clear();
        TimedCard newCard = cardPos.card;
        // At position 2 with a card, listeners get an update and callbacks get null; at position 2
        // without a card, callbacks get null.
        if (cardPos.position != 2) {
            card = newCard;
        } else if (cardPos.card == null) {
            card = null;
        } else {
            this.owner.notifyUpdated(cardPos.card);
        }
        for (ResultCallback<TimedCard> callback : oldCallbacks) {
            callback.onResult(card);
        }
    }
}
