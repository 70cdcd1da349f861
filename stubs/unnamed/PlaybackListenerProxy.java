// Stand-in for the YouTube Android Player API, which no Maven Central package serves (see README).
package unnamed;

/** Hands the player service's playback events to a PlaybackEventCallback. */
public final class PlaybackListenerProxy {
    final EmbeddedPlayer player;
    final PlaybackEventCallback callback;

    public PlaybackListenerProxy(EmbeddedPlayer player, PlaybackEventCallback callback) {
        this.player = player;
        this.callback = callback;
    }
}
