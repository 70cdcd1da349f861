package unnamed;

/**
 * The usage statistics of one ad placement (OspStatsProvider.adStatsFor, keyed by pid or placement
 * id): 0 its network (AdStatsInfo), 1 its requests, 2 its clicks, each made on first use.
 */
public final class AdStats extends ValueRecord {
    public AdStats() {
        super(3);
    }

    private <T extends RecordBase> T obtain(int field, java.util.function.Supplier<T> factory) {
        if (getField(field) == null) {
            setField(field, 1, factory.get());
        }
        return getField(field);
    }

    public final AdStatsInfo obtainInfo(RecordFactory factory) {
        return obtain(0, factory::newAdStatsInfo);
    }

    public final AdRequestStats obtainRequests(RecordFactory factory) {
        return obtain(1, factory::newAdRequestStats);
    }

    public final AdClickStats obtainClicks(RecordFactory factory) {
        return obtain(2, factory::newAdClickStats);
    }
}
