package unnamed;

/**
 * Listens to cards changes.
 */
public interface CardListener
{
    /**
     * CardStorage implements this and schedules a save on each event.
     */
    void onCardAdded(ListItem item);

    void onCardChanged(ListItem item);

    void onCardRemoved(ListItem item);
}
