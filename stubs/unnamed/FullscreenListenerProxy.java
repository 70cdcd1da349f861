// Stand-in for the YouTube Android Player API, which no Maven Central package serves (see README).
package unnamed;

/** Hands the player service's fullscreen changes to a FullscreenCallback. */
public final class FullscreenListenerProxy {
    final EmbeddedPlayer player;
    final FullscreenCallback callback;

    public FullscreenListenerProxy(EmbeddedPlayer player, FullscreenCallback callback) {
        this.player = player;
        this.callback = callback;
    }
}
