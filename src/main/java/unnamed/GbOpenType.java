/*
 * How a click on a gb ad is opened, keyed by server code 1, 2 or 3. fromCode throws
 * IllegalArgumentException for any other code.
 */
package unnamed;

@SuppressWarnings("WeakerAccess")
public enum GbOpenType {

    BROWSER(1),
    STORE(2),
    INNER_WEBVIEW(3);

    public final int code;

    GbOpenType(final int code) {
        this.code = code;
    }

    public static GbOpenType fromCode(final int code) throws IllegalArgumentException {
        for (GbOpenType type : GbOpenType.values()) {
            if (type.code == code) return type;
        }
        throw new IllegalArgumentException("unknown ad provider gb media");
    }

}
