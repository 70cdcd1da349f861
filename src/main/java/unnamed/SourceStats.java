package unnamed;

/** The usage statistics of one feed source (OspStatsProvider.sourceStatsFor): 0 the publisher's card type. */
public final class SourceStats extends ValueRecord {
    public SourceStats() {
        super(1);
    }

    public final void setType(PublisherCardType type) {
        set(0, type);
    }
}
