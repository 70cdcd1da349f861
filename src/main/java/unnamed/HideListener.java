package unnamed;

/**
 * Hears a VideoPlayerView's video end, which hides or unchecks the controls over it.
 */
public abstract class HideListener implements PlayerBusListener<EndedEvent> {
    @Override
    public final Class<EndedEvent> getEventType() {
        return EndedEvent.class;
    }
}
