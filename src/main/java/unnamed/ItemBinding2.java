package unnamed;

/**
 * Holds a card together with its impression manager and position.
 */
public final class ItemBinding2 {
    /**
     * The bound card.
     */
    public final ImpressionAdapter card;

    /**
     * The impression manager of the card.
     */
    public final ImpressionManager context;

    /**
     * Position of the card.
     */
    public final int position;

    /**
     * The arguments come in a different order from the fields: manager, then card, then position.
     */
    public ItemBinding2(final ImpressionManager context, final ImpressionAdapter holder,
            final int position) {
        this.card = holder;
        this.context = context;
        this.position = position;
    }
}
