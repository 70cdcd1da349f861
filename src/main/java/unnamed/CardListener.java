package unnamed;

/**
 * Listens to cards changes.
 */
public interface CardListener
{
    /**
     * CardStorage implements this and schedules a save on each event.
     */
    void onCardAdded(CardSpec item);

    void onCardChanged(CardSpec item);

    void onCardRemoved(CardSpec item);
}
