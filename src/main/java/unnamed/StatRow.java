package unnamed;

/**
 * One ball of a recent over as stored in the recent_over table: key is the match, kind the over,
 * ordinal the ball's position in it, value its result.
 */
final class StatRow {
    final String key;
    final int kind;
    final int ordinal;
    final String value;
    final long expiresAt;

    StatRow(String key, int kind, int ordinal, String value, long expiresAt) {
        this.key = key;
        this.kind = kind;
        this.ordinal = ordinal;
        this.value = value;
        this.expiresAt = expiresAt;
    }
}
