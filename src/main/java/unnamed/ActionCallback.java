package unnamed;

/**
 * Hears a feed source's state (FeedMode) each time it changes.
 */
public interface ActionCallback {
    void onStateChanged(int state);
}
