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
