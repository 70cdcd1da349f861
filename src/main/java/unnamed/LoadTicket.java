package unnamed;

/**
 * What ImageQueue.load hands back: the job and the callback it delivers to, so that
 * ImageQueue.cancelRequest can detach the callback. A null job means cancelled.
 */
public final class LoadTicket {
    LoadJob job;
    final BitmapCallback callback;

    private LoadTicket(LoadJob job, BitmapCallback callback) {
        this.job = job;
        this.callback = callback;
    }

    /** The byte argument only selects this constructor. */
    LoadTicket(LoadJob job, BitmapCallback callback, byte unused) {
        this(job, callback);
    }
}
