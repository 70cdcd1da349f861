/*
 * Background task that removes the stored engagement card when a broadcast names it, then updates
 * the in-memory store and completes the broadcast. The disk work runs in doInBackground and the
 * store changes run afterwards in onPostExecute on the returned card.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.os.AsyncTask;

import java.util.Map;

public final class CardForwardTask extends AsyncTask<Void, Void, ExpiringCard> {
    final String cardId;
    final BroadcastReceiver.PendingResult pendingResult;
    final EngagementCardStore store;

    public CardForwardTask(EngagementCardStore engagementCardStore, String str, BroadcastReceiver.PendingResult pendingResult2) {
        this.store = engagementCardStore;
        this.cardId = str;
        this.pendingResult = pendingResult2;
    }

    @Override
    protected final ExpiringCard doInBackground(Void... voids) {
        ExpiringCard expiringCard;
        String str = this.cardId;
        CardResult result = IoUtils.loadCard();
        // Only a loaded card with status 1 can be removed; any other result returns null and
        // changes nothing.
        if (result.card == null || result.status != 1) {
            expiringCard = null;
        } else {
            Map map = (Map) IoUtils.readObject("engagement_forward.dat");
            boolean forwarded = false;
            // A matching card_id in the forward file counts even if it differs from the stored
            // card's id, and the file is deleted, so a later run no longer finds that entry.
            if (map != null && str.equals(map.get("card_id"))) {
                AppServices.getAppContext().deleteFile("engagement_forward.dat");
                forwarded = true;
            }
            // Example: cardId "x", stored card "x" and no forward file: the card is cleared from
            // disk and returned.
            if (forwarded || str.equals(result.card.cardId)) {
                IoUtils.clearCard();
                expiringCard = result.card;
            } else {
                expiringCard = null;
            }
        }
        return expiringCard;
    }

    @Override
    protected final void onPostExecute(ExpiringCard expiringCard) {
        super.onPostExecute(expiringCard);
        if (expiringCard != null) {
            this.store.current = null;
            this.store.loaded = true;
            this.store.notifyRemoved(expiringCard);
        }
        // Runs on every path, so the asynchronous broadcast is always finished.
        this.pendingResult.finish();
    }
}
