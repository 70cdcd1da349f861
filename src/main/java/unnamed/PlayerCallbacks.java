package unnamed;

/**
 * Hooks for play, pause and stop actions.
 */
public interface PlayerCallbacks {
    void onPlay();

    void onPause();

    void onStop();
}
