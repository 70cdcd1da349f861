package unnamed;

/**
 * Immutable key and value pair. The constructor accepts null for either.
 */
public final class StringPair4 {
    public final String key;
    public final String value;

    public StringPair4(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
