package unnamed;

/**
 * Registers and unregisters {@link Panel}s.
 */
public interface ListenerRegistry extends ScrollableView {

    /**
     * Register a listener.
     *
     * @param listener listener to register.
     */
    void register(Panel listener);

    /**
     * Unregister a listener.
     *
     * @param listener listener to unregister.
     */
    void unregister(Panel listener);
}
