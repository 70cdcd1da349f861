/*
 * Map key wrapping a possibly null FeedCategory. Two holders are equal when both keys are null or
 * the keys are equal.
 */
package unnamed;

/**
 * Use with a HashMap to find a matching Key
 */
public final class KeyHolder {

    public final FeedCategory key;

    public KeyHolder(FeedCategory key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj.getClass() == getClass()) {
            KeyHolder other = (KeyHolder) obj;
            return (key == null && other.key == null || key != null && key.equals(other.key));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null key hashes to 0, matching the null case in equals.
        return key == null ? 0 : key.hashCode();
    }
}
