package unnamed;

public interface ItemListener4 {
    /**
     * Receives an item, by its content type, together with a boolean flag.
     */
    void onItemReady(ContentType mediaItem, boolean flag);
}
