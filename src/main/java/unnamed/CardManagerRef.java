package unnamed;

/**
 * Card manager reference.
 */
final class CardManagerRef
{
    /**
     * Card manager.
     */
    final CardManager2 manager;

    /**
     * Constructor.
     * @param manager Card manager.
     */
    private CardManagerRef(CardManager2 manager)
    {
        this.manager = manager;
    }

    /**
     * The marker argument is ignored, and only the manager is stored.
     */
    CardManagerRef(CardManager2 manager, byte marker)
    {
        this(manager);
    }
}
