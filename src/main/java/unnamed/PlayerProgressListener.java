package unnamed;

/**
 * Hears a VideoPlayerView's progress ticks while it plays.
 */
public abstract class PlayerProgressListener implements PlayerBusListener<TickEvent> {
    @Override
    public final Class<TickEvent> getEventType() {
        return TickEvent.class;
    }
}
