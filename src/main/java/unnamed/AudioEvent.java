package unnamed;

/** The audio mode changed: the new mode's code. */
public final class AudioEvent {
    public final int mode;

    public AudioEvent(int mode) {
        this.mode = mode;
    }
}
