/*
 * Cancels all stored jobs through the database with a null tag the first time it runs, and sets a
 * preference flag so later runs skip that step. Every run then posts a QueueFlushTask to the main
 * thread, which hands the database to the listener and starts the gate's queue.
 */
package unnamed;

import android.content.SharedPreferences;

public final class JobsClearTask implements Runnable {

    private final TaskGate gate;
    private final DatabaseManager database;
    private final ResultCallback listener;

    @Override
    public final void run() {
        TaskGate gate = this.gate;
        DatabaseManager database = this.database;
        ResultCallback listener = this.listener;
        SharedPreferences preferences = AppServices.getSharedPreferences(PrefsKey.GENERAL);
        if (!preferences.getBoolean("jobs_cleared_15125", false)) {
            database.cancelAllForTag((String) null);
            preferences.edit().putBoolean("jobs_cleared_15125", true).apply();
        }
        MainThread.post(new QueueFlushTask(gate, listener));
    }

    public JobsClearTask(TaskGate gate, DatabaseManager database, ResultCallback listener) {
        this.gate = gate;
        this.database = database;
        this.listener = listener;
    }
}
