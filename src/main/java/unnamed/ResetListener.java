package unnamed;

/**
 * Hears a VideoPlayerView's new video being ready, which resets the controls over it.
 */
public abstract class ResetListener implements PlayerBusListener<PreparedEvent> {
    @Override
    public final Class<PreparedEvent> getEventType() {
        return PreparedEvent.class;
    }
}
