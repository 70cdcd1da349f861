/*
 * On a background thread, clears stored cards when a card sits at position 1 and the given id
 * matches it or the saved forward file, then on the main thread empties the owner's card and tells
 * listeners with the removed card. The pending broadcast result is finished either way.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.os.AsyncTask;

import java.util.Map;

public final class ForwardLoadTask extends AsyncTask {
    final String cardId;
    final CardService owner;
    final BroadcastReceiver.PendingResult finisher;

    public ForwardLoadTask(CardService cardService, String cardId, BroadcastReceiver.PendingResult finisher) {
        this.owner = cardService;
        this.cardId = cardId;
        this.finisher = finisher;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        String id = this.cardId;
        CardWithPosition cardPos = AppUtils.loadCardWithPosition();
        // cardId must be non-null, as equals is called on it below.
        if (cardPos.card == null || cardPos.position != 1) {
            return null;
        }
        boolean deleted = false;
        Map<String, Object> serverMap = (Map) AppUtils.readMap("engagement_forward.dat");
        // A match in the forward file deletes that file and clears the card even when the loaded
        // card's own id differs.
        if (serverMap != null && id.equals((String) serverMap.get("card_id"))) {
            AppContext.getContext().deleteFile("engagement_forward.dat");
            deleted = true;
        }
        if (deleted || id.equals(cardPos.card.cardId)) {
            AppUtils.clearCards();
            return cardPos.card;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        TimedCard card = (TimedCard) obj;
        super.onPostExecute(card);
        if (card != null) {
            this.owner.card = null;
            this.owner.loaded = true;
            this.owner.notifyUpdated(card);
        }
        this.finisher.finish();
    }
}
