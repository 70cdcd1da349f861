/*
 * Handles dismissal of CricketCardController's current card by emptying the shared card service
 * and removing the shown item from position 0.
 */
package unnamed;

import android.os.AsyncTask;

final class DismissHandler implements DismissCallback {
    final CricketCardController owner;

    DismissHandler(CricketCardController owner, byte b) {
        this(owner);
    }

    private DismissHandler(CricketCardController owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        CardService c = AppContext.getCardService();
        // Marks the service loaded with no card, so later loads return null without starting a
        // fetch, and then runs ClearTask on the serial executor.
        c.card = null;
        c.loaded = true;
        new ClearTask(c).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
        if (this.owner.current != null && this.owner.current != null && DimensionUtils.equal(this.owner.current.card.cardId, this.owner.current.card.cardId)) {
            // Dropping the callback stops the removed item from triggering another dismiss.
            this.owner.current.dismissCallback = null;
            this.owner.current = null;
            this.owner.observers.onItemsRemoved(0, 1);
        }
    }
}
