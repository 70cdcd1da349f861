/*
 * The pick methods prefer the first argument and fall back to the second only when the first is
 * null. Stored and loaded Long values pass through unchanged.
 */
package unnamed;

final class StringMerger extends RecordMessage {

    @Override
    protected final String pickString(String first, String second) {
        // Example: (null, "b") gives "b" and ("a", "b") gives "a".
        return first == null ? second : first;
    }

    @Override
    protected final Long pickLong(Long first, Long second) {
        return first == null ? second : first;
    }

    @Override
    protected final Long toStored(Long value) {
        return value;
    }

    @Override
    protected final Long fromStored(Long value) {
        return value;
    }

    /** Creates an instance of StringMerger. */
    StringMerger() {
    }
}
