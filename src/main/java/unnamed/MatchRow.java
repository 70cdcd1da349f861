package unnamed;

/**
 * A match row of the cricket database's match_overview view, with the fields the store's
 * newMatchWithStatus takes back in the same order it saved them (IoUtils.matchValues).
 */
final class MatchRow {
    final String id;
    final MatchStatus status;
    final String title;
    final String previousKey;
    final String name;
    final String ref;
    final Long startTime;
    final String venue;
    final String overallStatusDesc;
    final String summary;
    final long expirationAt;
    final Boolean mayHasVideos;
    final Boolean alarm;

    MatchRow(String id, MatchStatus status, String title, String previousKey, String name, String ref,
             Long startTime, String venue, String overallStatusDesc, String summary, long expirationAt,
             Boolean mayHasVideos, Boolean alarm) {
        this.id = id;
        this.status = status;
        this.title = title;
        this.previousKey = previousKey;
        this.name = name;
        this.ref = ref;
        this.startTime = startTime;
        this.venue = venue;
        this.overallStatusDesc = overallStatusDesc;
        this.summary = summary;
        this.expirationAt = expirationAt;
        this.mayHasVideos = mayHasVideos;
        this.alarm = alarm;
    }
}
