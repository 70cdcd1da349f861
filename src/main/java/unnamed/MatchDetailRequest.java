package unnamed;

/**
 * Request task for a match's full details (highlights), labelled with the match id.
 */
final class MatchDetailRequest extends BaseDataRequest {
    final Highlights highlights;

    MatchDetailRequest(Highlights highlights, String matchKey) {
        super(matchKey);
        this.highlights = highlights;
    }

    @Override
    final String getTypeName() {
        return "MatchDetailRequest";
    }

    @Override
    public final void run() {
        super.run();
        this.highlights.request.execute();
    }
}
