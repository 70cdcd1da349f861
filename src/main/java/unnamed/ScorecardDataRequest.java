/*
 * Labelled request task for a scorecard, shown as ScorecardRequest in toString; its run does the
 * base step and then executes the scorecard's request handle.
 */
package unnamed;

public final class ScorecardDataRequest
        extends BaseDataRequest {
    final Scorecard scorecard;

    ScorecardDataRequest(final Scorecard scorecard, final String key) {
        super(key);
        this.scorecard = scorecard;
    }

    @Override
    final String getTypeName() {
        return "ScorecardRequest";
    }

    @Override
    public final void run() {
        super.run();
        this.scorecard.request.execute();
    }
}
