package unnamed;

/**
 * Asks the page video bridge to rewind the page's video to its start.
 */
public final class PlaybackResetEvent {
}
