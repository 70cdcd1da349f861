package unnamed;

/**
 * If no background save task is running, starts a new one to save the data
 * to the file. Otherwise reschedules itself.
 */
final class SaveRunnable implements Runnable
{
    /**
     * Storage to save.
     */
    final CardStorage storage;

    /**
     * Creates SaveRunnable object.
     * @param storage Storage to save.
     */
    private SaveRunnable(CardStorage storage)
    {
        this.storage = storage;
    }

    SaveRunnable(CardStorage storage, byte marker)
    {
        this(storage);
    }

    /**
     * Save changes in background thread.
     */
    @Override()
    public final void run()
    {
        if (this.storage.saveTask != null) {
            // A save is still writing, so the check repeats in 5 s instead of starting a second
            // task.
            MainThread.postDelayed(this.storage.saveRunnable, 5000L);
        } else {
            this.storage.saveTask = new SaveTask(this.storage, (byte) 0);
            // Serialized here before the handoff, so the background thread only sees a byte
            // snapshot, not the live list.
            byte[] bytes = CardStorage.serialize(this.storage.cardSource.getCards());
            byte[][] bytes2 = new byte[][] { bytes };
            TaskExecutor.execute(this.storage.saveTask, bytes2);
        }
    }
}
