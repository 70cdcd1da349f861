package unnamed;

import android.os.AsyncTask;

/**
 * Saves card settings in background thread.
 */
public final class SaveTask extends AsyncTask
{
    /**
     * Storage that writes the data.
     */
    final CardStorage storage;

    /**
     * Creates SaveTask object.
     * @param storage Storage that writes the data.
     */
    private SaveTask(CardStorage storage)
    {
        this.storage = storage;
    }

    SaveTask(CardStorage storage, byte marker)
    {
        this(storage);
    }

    /**
     * Save data to the file in background thread.
     */
    @Override()
    protected final Object doInBackground(Object[] bytes)
    {
        // Receives a one-element byte[][] holding the serialized cards, and the write runs off the
        // main thread.
        this.storage.saveBytes(((byte[][]) bytes)[0]);
        return null;
    }

    /**
     * Reset 'saveTask' value to null.
     */
    @Override()
    protected final void onPostExecute(Object result)
    {
        // Runs on the main thread and lets SaveRunnable start the next save.
        this.storage.saveTask = null;
    }
}
