package unnamed;

/**
 * Map key pairing a sport with an optional name. Two keys are equal when both are of this exact
 * class, their sports are equal and their names are both null or equal.
 */
public final class SportNameKey {
    public final Sport sport;
    public final String name;

    public SportNameKey(Sport sport, String name) {
        this.sport = sport;
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != null && o.getClass() == getClass()) {
            SportNameKey r = (SportNameKey) o;

            // sport must be non-null here and in hashCode, or a NullPointerException is thrown.
            return sport.equals(r.sport) &&
                    ((name == null && r.name == null) || (name != null && name.equals(r.name)));
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes only the sport, so keys that differ only by name land in the same bucket but stay
        // unequal.
        return sport.hashCode();
    }
}
