/*
 * Reads a card from a broadcast's Bundle on a background thread, then on the main thread stores it
 * in the owning CardService and tells its listeners. The PendingResult is finished last, whatever
 * the outcome.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.ArrayList;

public final class CardLoadTask extends AsyncTask {
    final Bundle bundle;
    final CardService owner;
    final BroadcastReceiver.PendingResult finisher;

    public CardLoadTask(CardService cardService, Bundle bundle, BroadcastReceiver.PendingResult finisher) {
        this.owner = cardService;
        this.bundle = bundle;
        this.finisher = finisher;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return AppUtils.readCard(this.bundle);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        TimedCard newCard = (TimedCard) obj;
        super.onPostExecute(newCard);
        // loaded turns true even for a null card; listeners, iterated over a copy, hear only
        // non-null cards.
        this.owner.card = newCard;
        this.owner.loaded = true;
        if (newCard != null) {
            for (TimedCardListener listener : new ArrayList<>(this.owner.listeners)) {
                listener.onCardLoaded(newCard);
            }
        }
        this.finisher.finish();
    }
}
