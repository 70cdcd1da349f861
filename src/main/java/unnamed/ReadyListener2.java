package unnamed;

/**
 * Told only when readiness flips between true and false.
 */
interface ReadyListener2 {
    void onReadyChanged(boolean ready);
}
