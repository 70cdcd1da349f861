package unnamed;

/**
 * The main screen's last top offset and the one listener that follows it.
 */
public final class OffsetState {
    public float offset;
    public OffsetListener listener;
}
