/*
 * Clears stored cards on a background thread; no result and no main-thread step follow.
 */
package unnamed;

import android.os.AsyncTask;

final class ClearTask extends AsyncTask {
    final CardService owner;

    ClearTask(CardService cardService) {
        this.owner = cardService;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        AppUtils.clearCards();
        return null;
    }
}
