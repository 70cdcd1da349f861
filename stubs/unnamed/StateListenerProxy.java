// Stand-in for the YouTube Android Player API, which no Maven Central package serves (see README).
package unnamed;

/** Hands the player service's state changes to a PlayerEventCallback. */
public final class StateListenerProxy {
    final EmbeddedPlayer player;
    final PlayerEventCallback callback;

    public StateListenerProxy(EmbeddedPlayer player, PlayerEventCallback callback) {
        this.player = player;
        this.callback = callback;
    }
}
