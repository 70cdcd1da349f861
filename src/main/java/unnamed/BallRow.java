package unnamed;

/**
 * A match_stats row: the match, its current and required run rates, and when they expire.
 */
final class BallRow {
    final String matchId;
    final String data;
    final String extra;
    final long expiresAt;

    BallRow(String matchId, String data, String extra, long expiresAt) {
        this.matchId = matchId;
        this.data = data;
        this.extra = extra;
        this.expiresAt = expiresAt;
    }
}
