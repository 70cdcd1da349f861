/*
 * The media kind of a gb ad, keyed by the exact server string. fromValue matches case-sensitively
 * and throws IllegalArgumentException for any other value.
 */
package unnamed;

@SuppressWarnings("WeakerAccess")
public enum GbMediaType {

    IMAGE("image"),
    VIDEO("video");

    public final String value;

    GbMediaType(final String value) {
        this.value = value;
    }

    static GbMediaType fromValue(final String value) throws IllegalArgumentException {
        for (GbMediaType type : GbMediaType.values()) {
            if (type.value.equals(value)) return type;
        }
        throw new IllegalArgumentException("unknown ad provider gb media: " + value);
    }

}
