package unnamed;

public final class BasicLiveMatchStatsRequest extends BaseDataRequest {
    final BasicLiveMatchStatsModel owner;

    public BasicLiveMatchStatsRequest(BasicLiveMatchStatsModel owner, String matchKey) {
        super(matchKey);
        this.owner = owner;
    }

    @Override
    final String getTypeName() {
        return "BasicLiveMatchStatsRequest";
    }

    // Settled through RequestTask.finish(), which tells the owner's request handle (its callback).
}
