package unnamed;

/**
 * Posted when the video player goes away; VideoPlayerController releases its player.
 */
public final class GoneEvent {
}
