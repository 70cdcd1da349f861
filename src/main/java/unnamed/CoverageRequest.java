package unnamed;

/**
 * Request task for a match's commentary, labelled with the match id.
 */
final class CoverageRequest extends BaseDataRequest {
    final CommentaryFeed feed;

    CoverageRequest(CommentaryFeed feed, String matchKey) {
        super(matchKey);
        this.feed = feed;
    }

    @Override
    final String getTypeName() {
        return "CoverageRequest";
    }

    @Override
    public final void run() {
        super.run();
        this.feed.request.execute();
    }
}
