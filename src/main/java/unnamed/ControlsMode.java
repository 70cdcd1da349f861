package unnamed;

/**
 * The player controls' mode, kept across players under "CONTROLS_MODE" as mode - 1, an index into
 * values() (FullscreenVideoFragment, MediaFragment).
 */
final class ControlsMode {
    static final int DEFAULT = 1;

    private ControlsMode() {
    }

    static int[] values() {
        return new int[] {DEFAULT};
    }

    static int[] all() {
        return values();
    }
}
