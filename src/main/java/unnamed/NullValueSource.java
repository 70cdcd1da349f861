package unnamed;

/**
 * An optional value that nothing supplies: it never has one.
 */
public final class NullValueSource {
    public final boolean hasValue() {
        return false;
    }

    public final Object getValue() {
        return null;
    }
}
