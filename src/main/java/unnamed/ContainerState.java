package unnamed;

/**
 * What the button at the end of the omnibar shows: nothing, an icon (idle, alternate idle,
 * focused with no text, all text selected) or a word (go to the typed address, search the typed
 * words). Values start at 1.
 */
public final class ContainerState {
    public static final int NONE = 1;
    public static final int FOCUSED_EMPTY = 2;
    public static final int TEXT_SELECTED = 3;
    public static final int IDLE = 4;
    public static final int IDLE_ALTERNATE = 5;
    public static final int URL_ENTRY = 6;
    public static final int TEXT_ENTRY = 7;

    private ContainerState() {
    }
}
