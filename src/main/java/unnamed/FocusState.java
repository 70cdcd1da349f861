package unnamed;

/** The audio focus the media service holds, as AudioFocusListener reports it. */
final class FocusState {
    static final int LOST = 0;
    static final int DUCKED = 1;
    static final int GAINED = 2;

    private FocusState() {
    }
}
