package unnamed;

public interface ItemListener4 {
    /**
     * Receives a media item together with a boolean flag.
     */
    void onItemReady(MediaItem mediaItem, boolean flag);
}
