package unnamed;

/**
 * How VisibilityController shows its view over a video: 0 shows it and hides it at once when the
 * video ends.
 */
public final class FadeMode {
    /** Hidden from the start; a play event does not show it, only a touch. */
    public static final int HIDDEN = 1;
    /** Shown, and faded out over 2 seconds when the video first ends. */
    public static final int FADE_OUT = 2;

    private FadeMode() {
    }
}
