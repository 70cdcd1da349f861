package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A VideoPlayerView's own event bus. Its overlays and plugins subscribe to one event type each;
 * post hands an event to every listener of its type, on the posting thread.
 */
public final class PlayerEventBus {
    private final List<PlayerBusListener<?>> listeners = new CopyOnWriteArrayList<>();

    /**
     * Plugins are attached again on every new video, so a listener already subscribed is kept once.
     */
    public void subscribe(PlayerBusListener<?> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void post(PlayerEvent event) {
        for (PlayerBusListener<?> listener : listeners) {
            if (listener.getEventType().isInstance(event)) {
                listener.onEvent(event);
            }
        }
    }
}
