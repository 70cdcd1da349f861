package unnamed;

/**
 * Hooks for play, pause and stop actions.
 */
public interface PlayerCallbacks {
    void onPlay();

    void onPause();

    void onStop();

    /** Shows the player's full control buttons (a long press on the one-handed controls). */
    void showControlButtons();
}
