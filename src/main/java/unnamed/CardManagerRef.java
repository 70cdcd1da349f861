package unnamed;

/**
 * Card manager reference.
 */
final class CardManagerRef
{
    /**
     * Card manager.
     */
    final StartPageCardManager manager;

    /**
     * Constructor.
     * @param manager Card manager.
     */
    private CardManagerRef(StartPageCardManager manager)
    {
        this.manager = manager;
    }

    /**
     * The marker argument is ignored, and only the manager is stored.
     */
    CardManagerRef(StartPageCardManager manager, byte marker)
    {
        this(manager);
    }
}
