package unnamed;

/**
 * Audio focus of the audio playback: held, lost but allowed to play on quietly (duck), or lost.
 */
public final class AudioFocusState {
    public static final int NO_FOCUS_NO_DUCK = 0;
    public static final int NO_FOCUS_CAN_DUCK = 1;
    public static final int FOCUSED = 2;

    /**
     * The older player's numbering of the same states (MediaFragment, ModeMaps), from 1: focus
     * gained, lost for a while (ducking stays on), lost.
     */
    public static final int GAINED = 1;
    public static final int TRANSIENT_LOSS = 2;
    public static final int LOSS = 3;

    /** The older numbering's states, in order. */
    public static int[] all() {
        return new int[] {GAINED, TRANSIENT_LOSS, LOSS};
    }

    private AudioFocusState() {
    }
}
