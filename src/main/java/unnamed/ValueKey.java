/*
 * Map key wrapping a possibly null NewsCategory. Two keys are equal when both values are null or
 * the values are equal, and a null value hashes to 0.
 */
package unnamed;

/**
 * Holds a value
 */
public final class ValueKey {

    public final NewsCategory value;

    public ValueKey(NewsCategory value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj.getClass() == getClass()) {
            ValueKey other = (ValueKey) obj;
            return (value == null && other.value == null || value != null && value.equals(other.value));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return value == null ? 0 : value.hashCode();
    }
}
