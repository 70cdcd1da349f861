package unnamed;

/**
 * A media source that TimedSource pairs with a playback position.
 */
public class MediaTrack {
}
