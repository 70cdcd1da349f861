package unnamed;

public final class AfterMatchBasicStatsRequest extends BaseDataRequest {
    final AfterMatchBasicStatsModel owner;

    public AfterMatchBasicStatsRequest(AfterMatchBasicStatsModel owner, String matchKey) {
        super(matchKey);
        this.owner = owner;
    }

    @Override
    final String getTypeName() {
        return "AfterMatchBasicStats";
    }

    /**
     * Base completion runs first, then the owner's handle is told. owner.liveStats must already be
     * assigned by then.
     */
    @Override
    public final void complete() {
        super.complete();
        owner.liveStats.onRequestComplete();
    }
}
