package unnamed;

/**
 * An event of the video player: its overlays subscribe to subclasses on the player's own bus.
 */
public class PlayerEvent {
}
