package unnamed;

/** Hears the end of a queued ad Request (ScrollAdLoader keeps its active count with it). */
public interface RequestLoadListener {
    void onCompleted(Request request);

    /** The request failed; with retry set it goes back into the queue. */
    void onFailed(Request request, boolean retry);
}
