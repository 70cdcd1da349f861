package unnamed;

/**
 * Event callback.
 *
 */
public interface EventCallback extends ListCallback2 {
    /**
     * On event.
     *
     * @param event An {@link Event}.
     */
    void onEvent(Event event);
}
