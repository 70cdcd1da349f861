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

    // Settled through RequestTask.finish(), which tells the owner's request handle (its callback).
}
