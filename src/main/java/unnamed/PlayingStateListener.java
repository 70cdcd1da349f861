package unnamed;

public interface PlayingStateListener {
    /**
     * Receives an item, by its content type, together with a boolean flag.
     */
    void onItemReady(ContentType mediaItem, boolean flag);
}
