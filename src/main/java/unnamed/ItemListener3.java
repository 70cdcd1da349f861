package unnamed;

/**
 * Receives menu actions forwarded by the adapter when set.
 */
public interface ItemListener3 {

    void onItemAdded(DataFile item);

    void onItemRemoved(DataFile item);
}
