package unnamed;

/**
 * The full-screen player's layout state (FullscreenVideoFragment.controlsMode, MediaFragment.orientationLock):
 * any value other than UNLOCKED is undone when the player's view goes.
 */
final class OrientationLock {
    static final int UNLOCKED = 1;

    private OrientationLock() {
    }
}
