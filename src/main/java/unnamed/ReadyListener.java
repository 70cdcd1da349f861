package unnamed;

/**
 * Hears AutoplayManager's autoplay state each time it changes: paused true while videos may not
 * play by themselves.
 */
public interface ReadyListener {
    void onReady(boolean paused);
}
