/*
 * Handles a card dismissal by clearing the card from the shared store, from disk and from the
 * presenter.
 */
package unnamed;

import android.os.AsyncTask;

final class EngagementCardCallback implements CardActionListener {
    final EngagementCardPresenter presenter;

    EngagementCardCallback(EngagementCardPresenter engagementCardPresenter) {
        this.presenter = engagementCardPresenter;
    }

    @Override
    public final void onDismiss() {
        EngagementCardStore cardStore = AppServices.getEngagementCardStore();
        // Marking the store loaded with no card lets later loads answer from memory without a disk
        // read.
        cardStore.current = null;
        cardStore.loaded = true;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected final Void doInBackground(Void... voids) {
                IoUtils.clearCard();
                return null;
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
        // Only the presenter's own card is removed; store observers are not notified here.
        if (this.presenter.current != null) {
            this.presenter.removeCard(this.presenter.current.card);
        }
    }
}
