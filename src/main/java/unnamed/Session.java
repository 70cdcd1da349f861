package unnamed;

/**
 * What changed the OBML page session's settings (SessionChangedEvent): the native side changed a
 * navigation's load flags (NAVIGATION, or IDLE when no navigation runs), or the display size
 * changed (DISPLAY).
 */
public enum Session {
    IDLE,
    NAVIGATION,
    DISPLAY
}
