package unnamed;

/**
 * Hears a VideoPlayerView start (or resume) playing.
 */
public abstract class PlayerStartListener implements PlayerBusListener<PlayingEvent> {
    @Override
    public final Class<PlayingEvent> getEventType() {
        return PlayingEvent.class;
    }
}
