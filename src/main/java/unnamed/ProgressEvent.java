package unnamed;

/**
 * Progress of a long operation that the main activity shows: progress out of total.
 */
public final class ProgressEvent {
    public final int progress;
    public final int total;

    public ProgressEvent(int progress, int total) {
        this.progress = progress;
        this.total = total;
    }
}
