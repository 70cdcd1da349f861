package unnamed;

/**
 * Hears a VideoPlayerView play its video again from the start.
 */
public abstract class PlayListener implements PlayerBusListener<ReplayEvent> {
    @Override
    public final Class<ReplayEvent> getEventType() {
        return ReplayEvent.class;
    }
}
