/*
 * How a gb ad's click opens, matched to gbOpen values 1 to 3; any other value throws
 * IllegalArgumentException.
 */
package unnamed;

enum OpenMode {
    BROWSER(1),
    STORE(2),
    INNER_WEBVIEW(3);

    public final int value;

    OpenMode(int value) {
        this.value = value;
    }

    static OpenMode fromValue(int value) {
        for (OpenMode r : values()) {
            if (r.value == value) {
                return r;
            }
        }
        throw new IllegalArgumentException("unknown ad provider gb media");
    }
}
