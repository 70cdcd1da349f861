package unnamed;

/**
 * Request task for a season's points table, keyed by the season key.
 */
final class SeasonRequest extends RequestTask {
    final NewsArticle season;
    final String seasonKey;

    SeasonRequest(NewsArticle season, String seasonKey) {
        this.season = season;
        this.seasonKey = seasonKey;
    }

    @Override
    public final void run() {
        this.season.request.execute();
    }
}
