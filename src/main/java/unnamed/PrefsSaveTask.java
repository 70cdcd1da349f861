package unnamed;

import android.os.AsyncTask;

/**
 * Writes an AsyncPrefs snapshot (its pendingValues) in the background. Only the newest save
 * (by sequence number) ends the SAVING state and starts a save queued meanwhile.
 */
final class PrefsSaveTask extends AsyncTask<Void, Void, Void> {
    private final AsyncPrefs prefs;
    private final int seq;

    PrefsSaveTask(AsyncPrefs prefs, int seq) {
        this.prefs = prefs;
        this.seq = seq;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            prefs.writeSnapshot();
        } finally {
            prefs.saveLatch.countDown();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (seq == prefs.saveSeq) {
            prefs.discardEdits(true);
        }
    }
}
