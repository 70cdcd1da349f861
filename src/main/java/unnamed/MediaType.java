/*
 * Media kinds of a gb delivery, matched exactly to gbMedia; any other string throws
 * IllegalArgumentException.
 */
package unnamed;

enum MediaType {
    IMAGE("image"),
    VIDEO("video");

    public final String value;

    MediaType(String value) {
        this.value = value;
    }

    static MediaType fromValue(String value) {
        for (MediaType r : values()) {
            if (r.value.equals(value)) {
                return r;
            }
        }
        throw new IllegalArgumentException("unknown ad provider gb media");
    }
}
