package unnamed;

/**
 * Audio focus of the audio playback: held, lost but allowed to play on quietly (duck), or lost.
 */
public final class AudioFocusState {
    public static final int NO_FOCUS_NO_DUCK = 0;
    public static final int NO_FOCUS_CAN_DUCK = 1;
    public static final int FOCUSED = 2;

    private AudioFocusState() {
    }
}
