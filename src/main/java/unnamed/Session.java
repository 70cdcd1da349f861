package unnamed;

/**
 * What changed the OBML page session's settings (DataHolder2): the native side changed a
 * navigation's load flags (NAVIGATION, or IDLE when no navigation runs), or the display size
 * changed (DISPLAY).
 */
public enum Session {
    IDLE,
    NAVIGATION,
    DISPLAY
}
