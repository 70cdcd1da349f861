package unnamed;

/**
 * Told when a player's readiness to show frames flips: true once it is prepared and meant to
 * play, false when that stops.
 */
public interface ReadyCallback {
    void onReadyChanged(boolean ready);
}
