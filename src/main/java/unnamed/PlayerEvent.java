package unnamed;

/**
 * An event of the video player (its overlays subscribe to subclasses on the player's own bus);
 * posted on the app bus, the statistics count it.
 */
public class PlayerEvent {
}
