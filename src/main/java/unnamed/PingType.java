package unnamed;

/**
 * How the ad server wants a tracking URL pinged ("pingType" of a fetch answer): by a plain HTTP
 * request, or loaded as a page so that its scripts and redirects run.
 */
public enum PingType {
    DEFAULT_TYPE(0),
    WEBVIEW(1);

    public final int code;

    PingType(int code) {
        this.code = code;
    }

    /** Throws IllegalArgumentException for a code the app does not know. */
    public static PingType fromCode(int code) {
        for (PingType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        throw new IllegalArgumentException("unknown ping type: " + code);
    }
}
