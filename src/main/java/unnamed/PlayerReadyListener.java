/*
 * Callback told when a player gains or loses the ability to play.
 */
package unnamed;

interface PlayerReadyListener {
    void onReadyChanged(boolean ready);
}
