/*
 * Map key made of a sport and an optional name. Two keys are equal when their sports match and
 * their names are both null or equal; sport must be non-null.
 */
package unnamed;

/**
 * Uniquely identifies one of the sport feeds
 */
public final class FeedKey {

    public final Sport sport;
    public final String name;

    public FeedKey(Sport sport, String name) {
        this.sport = sport;
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj.getClass() == getClass()) {
            FeedKey other = (FeedKey) obj;
            return sport.equals(other.sport) &&
                    (name == null && other.name == null || name != null && name.equals(other.name));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashing by sport alone stays consistent with equals, because equal keys always share a
        // sport; all keys of one sport land in one bucket.
        return sport.hashCode();
    }
}
