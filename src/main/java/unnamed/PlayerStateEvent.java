package unnamed;

/**
 * Posted when a video player's state changes; the feed autoplay (AutoplayEventListener) rechecks
 * whether it may play on it.
 */
public final class PlayerStateEvent {
}
