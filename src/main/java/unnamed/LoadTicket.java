package unnamed;

/**
 * What ImageQueue.load hands back: the job and the callback it delivers to, so that
 * ImageQueue.cancelRequest can detach the callback. A null job means cancelled.
 */
public final class LoadTicket {
    LoadJob job;
    final LoadCallback2 callback;

    private LoadTicket(LoadJob job, LoadCallback2 callback) {
        this.job = job;
        this.callback = callback;
    }

    /** The byte argument only selects this constructor. */
    LoadTicket(LoadJob job, LoadCallback2 callback, byte unused) {
        this(job, callback);
    }
}
