package unnamed;

/**
 * Create a view for an event
 */
public interface ViewFactory {
    /**
     * Builds the list adapter, with the given impression adapter receiving its actions.
     */
    public ListWrapperAdapter createView(ImpressionAdapter actionListener);
}
