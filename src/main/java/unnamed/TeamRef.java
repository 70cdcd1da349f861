package unnamed;

/**
 * A team as a match row names it (id, name, short name) with the time its stored data expires.
 */
public final class TeamRef {
    public final String id;
    public final String name;
    public final String shortName;
    public final long expiresAt;

    TeamRef(String id, String name, String shortName, long expiresAt) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.expiresAt = expiresAt;
    }
}
