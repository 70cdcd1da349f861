package unnamed;

/**
 * Represents a key-value pair. The {@code KeyValuePair2} type is immutable (once the
 * {@code KeyValuePair2} is constructed, it cannot be changed).
 *
 */
public final class KeyValuePair2 {
    /**
     * The key of the name-value pair.
     */
    public final String key;

    /**
     * The value of the name-value pair.
     */
    public final String value;

    /**
     * Creates an initialized instance of the {@code KeyValuePair2} type.
     *
     */
    public KeyValuePair2(String name, String value) {
        // There is no null check, so either field may be null. The name parameter is stored as
        // key.
        key = name;
        this.value = value;
    }
}
