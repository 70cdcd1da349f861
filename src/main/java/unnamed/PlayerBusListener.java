package unnamed;

/**
 * A listener on a VideoPlayerView's own bus (PlayerEventBus): it hears the events of the type it
 * names, subclasses included.
 */
public interface PlayerBusListener<T extends PlayerEvent> {
    void onEvent(PlayerEvent event);

    Class<T> getEventType();
}
